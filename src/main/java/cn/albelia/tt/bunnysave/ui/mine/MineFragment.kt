/*
 * Drives the account page: a pull-to-refresh screen with a user header, lists of services,
 * functions and operation icons, a phone banner, a task panel, banner and interstitial ads, and a
 * grid of recommended goods. initView wires the lists, the clicks and the task panel. bindData
 * then observes MineViewModel's config, goods and refresh state, and once the fragment is resumed
 * it subscribes to account events and starts a refresh. Each pull redraws the header, reloads the
 * banner and asks the view model for page data and goods. A new config fills the lists and saves
 * its user info to LoginManager before the header is redrawn from there.
 */
package cn.albelia.tt.bunnysave.ui.mine

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.consts.positons.AdPositions
import cn.albelia.tt.bunnysave.events.UserInfoChangedEvent
import cn.albelia.tt.bunnysave.events.UserLoginEvent
import cn.albelia.tt.bunnysave.events.UserLogoutEvent
import cn.albelia.tt.bunnysave.model.beans.CommonService
import cn.albelia.tt.bunnysave.model.beans.MinePageConfig
import cn.albelia.tt.bunnysave.ui.BaseAppFragment
import cn.albelia.tt.bunnysave.ui.account.message.MessageActivity
import cn.albelia.tt.bunnysave.ui.account.setting.SettingsActivity
import cn.albelia.tt.bunnysave.ui.mine.adapter.ActivityAdapter
import cn.albelia.tt.bunnysave.ui.mine.adapter.FunctionAdapter
import cn.albelia.tt.bunnysave.ui.mine.adapter.MineServicesAdapter
import cn.albelia.tt.bunnysave.ui.mine.adapter.ShowcaseAdapter
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewAdapter
import cn.albelia.tt.bunnysave.ui.account.task.TaskViewModel
import cn.albelia.tt.bunnysave.model.beans.RecommendGood
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import app.task.panel.TaskPanel
import app.sdk.core.ad.NativeAdHelper
import app.account.AppConfigManager
import app.account.LoginManager
import app.ads.satellink.SatellinkAdConfig
import ui.mine.ads.MineBannerListener
import ui.mine.ads.MineInterListener
import app.dialog.CallPhoneDialog
import ad.provider.AdManager
import lib.base.kit.util.density.DensityUtils
import app.sdk.core.ad.AdBannerLoader
import app.sdk.core.ad.InterstitialAdManager
import common.core.router.AppRouter
import framework.app.base.basic.general.common.ViewVisibility
import framework.app.base.common.general.util.image.ImageLoader
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.fragment_mine.*
import kotlin.math.min

class MineFragment : BaseAppFragment() {
    private val mMineViewModel by viewModels<MineViewModel>()

    private val mServiceAdapter = MineServicesAdapter()
    private val mTabsAdapter = ActivityAdapter()
    private val mFunctionAdapter = FunctionAdapter()
    private val mShowcaseAdapter = ShowcaseAdapter()

    private val mTaskViewModel by viewModels<TaskViewModel>()
    /**
     * Built lazily on first use, so the task_panel view must already exist. initView calls init()
     * on it before switchAccountState can call refreshTasks(). The page name passed in is the one
     * getPageName returns.
     */
    private val mTaskPanel by lazy { TaskPanel(task_panel, mTaskViewModel, this, activity, getPageName()) }

    override fun bindData() {
        // Null emissions are skipped, so the views keep whatever the last non-null config or goods
        // list put in them.
        mMineViewModel.pageConfig.observe(this) {
            it?.let { config -> fillMinePageConfigData(config) }
        }
        mMineViewModel.satelGoods.observe(this) {
            it?.let { goods -> mShowcaseAdapter.replaceData(goods) }
        }
        // Maps each view-model refresh state onto the matching finish call so the pull and
        // load-more indicators stop. NO_MORE_DATA only flags the end of the list, and any other
        // state is ignored.
        mMineViewModel.getRefreshState().observe(this) {
            when (it) {
                BaseViewModel.RefreshState.REFRESH_FAILED -> {
                    refresh_layout.finishRefresh(false)
                }
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                    refresh_layout.finishRefresh(true)
                }
                BaseViewModel.RefreshState.LOAD_MORE_FAILED -> {
                    refresh_layout.finishLoadMore(false)
                }
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> {
                    refresh_layout.finishLoadMore(true)
                }
                BaseViewModel.RefreshState.NO_MORE_DATA -> {
                    refresh_layout.setNoMoreData(true)
                }
                else -> Unit
            }
        }
        // Runs once the fragment first reaches the resumed state, so the event subscriptions and
        // the first automatic refresh wait until the views exist and the lists are wired.
        lifecycleScope.launchWhenResumed {
            initEventListener()
            // 自动刷新
            refresh_layout.autoRefresh()
        }
    }

    /**
     * Applies one page config to the views. Each list section is shown only when its list is
     * non-empty and hidden otherwise, so an empty or null list also clears a section that an
     * earlier config had filled.
     */
    private fun fillMinePageConfigData(minePageConfig: MinePageConfig) {

        if (minePageConfig.unread_msg > 0) {
            ViewVisibility.show(sticky_message_point_view)
        } else {
            ViewVisibility.hide(sticky_message_point_view)
        }
        // 填充服务信息
        val menus = minePageConfig.menus
        if (!menus.isNullOrEmpty()) {
            ViewVisibility.show(services_recycler_view)
            mServiceAdapter.setNewData(menus as MutableList<CommonService>)
        } else {
            ViewVisibility.hide(services_recycler_view)
        }

        val hot_tabs = minePageConfig.hot_tabs
        if (!hot_tabs.isNullOrEmpty()) {
            ViewVisibility.show(rv_function)
            mFunctionAdapter.setNewData(hot_tabs as MutableList<CommonService>)
        } else {
            ViewVisibility.hide(rv_function)
        }

        val operate_icons = minePageConfig.operate_icons
        if (!operate_icons.isNullOrEmpty()) {
            ViewVisibility.show(rv_activity)
            // The column count follows the icon count up to four: 3 icons give one row of 3
            // columns, and 6 icons give 4 columns over two rows.
            rv_activity.layoutManager = GridLayoutManager(context, min(operate_icons.size, 4))
            mTabsAdapter.setNewData(operate_icons as MutableList<CommonService>)
        } else {
            ViewVisibility.hide(rv_activity)
        }

        // 是否有未读消息
        if (minePageConfig.unread_msg > 0) {
            ViewVisibility.show(sticky_message_point_view)
        } else {
            ViewVisibility.hide(sticky_message_point_view)
        }

        // 运营位
        if (minePageConfig.operate_banner2 != null) {
            // The image is sized to the screen width minus 20dp. A tap opens the phone dialog only
            // when the banner has a target. When operate_banner2 is null, the image and its
            // listener are not touched here.
            ImageLoader.load(iv_call_phone, minePageConfig.operate_banner2?.icon!!, DensityUtils.getWidth() - SizeUtils.dp2px(20F))
            iv_call_phone.setOnClickListener {
                minePageConfig.operate_banner2?.target?.let {
                    CallPhoneDialog(requireContext()).setTelUrl(it).show()
                }
            }
        }

        // 检测是否有设置客服
        minePageConfig.kf_target.let {
            if (!it.isNullOrEmpty()) {
                ViewVisibility.show(iv_service)
                iv_service.setOnClickListener {
                    // 点击事件上报
                    reportCommonClickEvent("在线客服")
                    AppRouter.navigate(requireContext(), minePageConfig.kf_target)
                }
            } else {
                // 隐藏
                ViewVisibility.hide(iv_service)
            }
        }
        // The VIP data block and the open-membership button both lead to the same card_target
        // route.
        ll_vip_data.setOnClickListener {
            AppRouter.navigate(requireContext(), minePageConfig.card_target)
        }
        iv_open_membership.setOnClickListener {
            AppRouter.navigate(requireContext(), minePageConfig.card_target)
        }
        //设置提示
        val ss = SpannableString(minePageConfig.save_amount)
        // The red span covers the whole amount; with INCLUSIVE_EXCLUSIVE, only text inserted at
        // its start would take the color. Example: register_days 30 and save_amount "12.5" give
        // 你在兔兔省钱的30天,共节省12.5元 with only 12.5 in red.
        ss.setSpan(
            ForegroundColorSpan(Color.RED),
            0,
            minePageConfig.save_amount.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        ) // inclusive
        val builder = SpannableStringBuilder()
        builder.append("你在兔兔省钱的" + minePageConfig.user_info?.register_days + "天,共节省").append(ss)
            .append("元")
        tv_hint.text = builder

        //存储和通知
        minePageConfig.user_info?.let {
            // Saving comes first because switchAccountState reads the user from LoginManager, so
            // the header then shows the info from this config.
            LoginManager.saveUserInfo(it)
            switchAccountState()
        }

    }

    private fun initEventListener() {
        // Login and logout change what the config contains, so both reload it and redraw the
        // header at once. A user-info change only redraws the header from LoginManager.
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) {
            mMineViewModel.refreshMinePageConfig()
            switchAccountState()
        }
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            mMineViewModel.refreshMinePageConfig()
            switchAccountState()
        }
        LiveEventBus.get(UserInfoChangedEvent::class.java).observe(this) {
            switchAccountState()
        }
    }

    private fun initRefreshLayout() {
        // A pull runs these steps in order: redraw the header from the stored login state, load a
        // fresh banner, request page data, then request the first page of recommended goods with a
        // native-ad helper tied to this activity. When the goods call reports an ad, rows whose
        // nativeAd is that ad are dropped from the current list. A null ad keeps every row and
        // re-submits the same items.
        refresh_layout.setOnRefreshListener {
            switchAccountState()
            showBanner()
            mMineViewModel.refreshMinePageData()
            // a closed ad leaves the list
            mMineViewModel.loadRecommendGoods(1, NativeAdHelper(requireActivity())) { ad ->
                mShowcaseAdapter.replaceData(mShowcaseAdapter.mDataList.filter { ad == null || it.nativeAd != ad })
            }
        }
        refresh_layout.setEnableLoadMore(false)
    }

    private fun initServiceRecyclerView() {
        services_recycler_view.adapter = mServiceAdapter
        services_recycler_view.layoutManager = LinearLayoutManager(requireActivity())
        // The three CommonService lists share one click rule: report the item title as a click
        // event, then route to the item's target.
        mServiceAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.data[position] as CommonService
                // 点击事件上报
                reportCommonClickEvent(item.title)
                AppRouter.navigate(requireContext(), item.target)
            }
        })


        // Functions sit in a fixed two-column grid. rv_activity gets its grid later in
        // fillMinePageConfigData because its column count depends on the icon count.
        rv_function.layoutManager = GridLayoutManager(requireContext(), 2)
        rv_function.adapter = mFunctionAdapter
        mFunctionAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.data[position] as CommonService
                // 点击事件上报
                reportCommonClickEvent(item.title)
                AppRouter.navigate(requireContext(), item.target)
            }
        })

        rv_activity.adapter = mTabsAdapter
        mTabsAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.data[position] as CommonService
                // 点击事件上报
                reportCommonClickEvent(item.title)
                AppRouter.navigate(requireContext(), item.target)
            }
        })

        rv_showcase.adapter = mShowcaseAdapter
        // ad rows take the full width of the two-column grid
        (rv_showcase.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (mShowcaseAdapter.getItemViewType(position) == 1) 2 else 1
        }
        mShowcaseAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<SatelLinkDataWrapper<RecommendGood>> {
            override fun onItemClick(item: SatelLinkDataWrapper<RecommendGood>, position: Int) {
                // Only wrappers that hold data navigate; a wrapper whose data is null ignores the
                // tap.
                item.data?.let { AppRouter.navigate(requireContext(), it.target) }
            }
        })
    }

    private fun initUserPanelClick() {
        // The unread dot is hidden right away on tap, before any new config reports the count
        // again.
        sticky_message_container.setOnClickListener {
            // 跳转到所有消息页面
            activity?.let {
                startActivity(Intent(it, MessageActivity::class.java))
            }
            ViewVisibility.hide(sticky_message_point_view)
            reportCommonClickEvent("消息")
        }

        // 登录点击处理
        btn_login.setOnClickListener {
            activity?.let { LoginManager.login(it) }
        }

        // 设置
        sticky_settings_container.setOnClickListener {
            // 跳转到设置页面
            activity?.let {
                startActivity(Intent(it, SettingsActivity::class.java))
            }
            reportCommonClickEvent("设置")
        }
    }

    private fun showBanner() {
        // The container is made visible before each load, and every refresh builds a new
        // AdBannerLoader with a listener holding this fragment.
        ViewVisibility.show(fl_ad)
        AdBannerLoader().load(requireActivity(), fl_ad, MineBannerListener(this))
    }

    private fun showInter() {
        // The interstitial shows only when the config's advert flag is exactly true. A false or
        // null result skips the ad.
        if (AppConfigManager.getAdvertAppConfig() != true) {
            return
        }
        // The position key for the mine dialog slot comes from SatellinkAdConfig, and the listener
        // receives this fragment.
        InterstitialAdManager.instance.show(requireActivity(), SatellinkAdConfig.getPositionKey(AdPositions.MINE_DIALOG), MineInterListener(this))
    }

    /**
     * Redraws the header from LoginManager. The logged-in branch relies on getUserInfo being
     * non-null whenever isLogin is true, or the !! throws.
     */
    private fun switchAccountState() {
        if (LoginManager.isLogin()) {
            val info = LoginManager.getUserInfo()!!
            ViewVisibility.hide(btn_login)
            // user_type 1 shows the open-membership button with the upgrade text. user_type 2
            // hides the button and shows the expiry date only when one is set. Other types leave
            // both views as they are.
            when (info.user_type) {
                1 -> {
                    ViewVisibility.show(iv_open_membership)
                    tv_expiration_date.text = "升级会员,享受高级好礼优惠 >"
                }
                2 -> {
                    ViewVisibility.hide(iv_open_membership)
                    if (info.valid_end_at.isNotEmpty()) {
                        ViewVisibility.show(tv_expiration_date)
                        tv_expiration_date.text = "有效期至：" + info.valid_end_at
                    } else {
                        ViewVisibility.hide(tv_expiration_date)
                    }
                }
            }
            if (info.is_expiration_imminent == 1) {
                ViewVisibility.show(iv_renewal)
            } else {
                ViewVisibility.hide(iv_renewal)
            }
            ViewVisibility.show(ll_vip_data)
            ViewVisibility.show(task_panel)
            // Tasks reload each time the header is redrawn while logged in. mTaskPanel must have
            // been created and init() called first, which initView does.
            mTaskPanel.refreshTasks()
            tv_user_name.text = info.nickname
            ViewVisibility.show(tv_user_name)
            ViewVisibility.hide(tv_hello)
            ViewVisibility.show(tv_hint)
            ImageLoader.load(iv_head_image, info.head_img, R.drawable.ic_user_head_placeholder, R.drawable.ic_user_head_placeholder)
        } else {
            ViewVisibility.hide(ll_vip_data)
            ViewVisibility.hide(task_panel)
            ViewVisibility.show(tv_hello)
            ViewVisibility.hide(tv_hint)
            ViewVisibility.hide(iv_open_membership)
            ViewVisibility.show(btn_login)
            ViewVisibility.hide(tv_user_name)
            // Logged out, the head image gets the placeholder as the image and as both fallbacks.
            ImageLoader.load(iv_head_image, R.drawable.ic_user_head_placeholder, R.drawable.ic_user_head_placeholder, R.drawable.ic_user_head_placeholder)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun getPageName(): String {
        return "我的"
    }

    override fun getStatusBarColorId(): Int {
        return R.color.color_common_page_background
    }

    /**
     * Order matters: the lists and the task panel are set up before switchAccountState, which may
     * call refreshTasks.
     */
    override fun initView() {
        initRefreshLayout()
        initServiceRecyclerView()
        initUserPanelClick()
        mTaskPanel.init()
        switchAccountState()
        val width = DensityUtils.getScreenWidth(this.requireContext())
        // The express ad width is the screen width minus 30dp, in dp. For example, a 1080px screen
        // at density 3 gives (1080 − 90) / 3 = 330.
        val widthDp = DensityUtils.pxToDp(requireContext(), width - DensityUtils.dpToPx(requireContext(), 30)).toInt()
        AdManager.ExpressSize.setWidth(widthDp)
    }


    /**
     * Guards the interstitial so it is attempted only on the first resume of this fragment
     * instance; later resumes skip it.
     */
    @JvmField
    var isShow = false
    override fun onPause() {
        super.onPause()
        inForeground = false
    }

    /**
     * True between onResume and onPause. Both flags are plain Java fields, so other classes can
     * read or set them without accessors.
     */
    @JvmField
    var inForeground = true
    override fun onResume() {
        // Set before super.onResume so the flag is already true while the base class resumes. The
        // dark status-bar font is applied again on every resume.
        inForeground = true
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        super.onResume()
        if (!isShow) {
            isShow = true
            showInter()
        }
    }

    /**
     * Returns false; this fragment sets its status-bar style itself in onResume.
     */
    override fun needImmersionBar(): Boolean {
        return false
    }
}

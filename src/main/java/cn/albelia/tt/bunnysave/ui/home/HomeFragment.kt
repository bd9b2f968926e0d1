/*
 * Shows the home page from one page info request. A request fills two single-item banners, a
 * horizontally scrolling icon row with a sliding indicator, goods category tabs with their pages,
 * and the top-left, top-right and search entries. initView configures the views and sends the
 * first request. bindData observes the page info and the refresh and UI states, rebuilding the
 * sections from each result and ending the pull-to-refresh. Every pull-to-refresh reloads the ad
 * banner and requests the page again, and login, logout, user info and city change events trigger
 * that same refresh once the fragment has been resumed.
 */
package cn.albelia.tt.bunnysave.ui.home

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.shape.layout.ShapeLinearLayout
import cn.briletia.gumpert.locaiton.event.SelectedCityChangedEvent
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.adapter.CommonPagerAdapter
import cn.albelia.tt.bunnysave.consts.positons.AdPositions
import cn.albelia.tt.bunnysave.events.PupDialogEvent
import cn.albelia.tt.bunnysave.events.SwitchGoodsEvent
import cn.albelia.tt.bunnysave.events.UserInfoChangedEvent
import cn.albelia.tt.bunnysave.events.UserLoginEvent
import cn.albelia.tt.bunnysave.events.UserLogoutEvent
import cn.albelia.tt.bunnysave.model.beans.AppPopupWindowPage
import cn.albelia.tt.bunnysave.model.beans.CommonService
import cn.albelia.tt.bunnysave.model.beans.Privilege
import cn.albelia.tt.bunnysave.ui.BaseAppFragment
import cn.albelia.tt.bunnysave.ui.account.message.MessageActivity
import cn.albelia.tt.bunnysave.ui.home.adapter.HomeServiceAdapter
import cn.albelia.tt.bunnysave.ui.home.adapter.HomeTopBannerAdapter
import cn.albelia.tt.bunnysave.widget.RecyclerViewAtViewPager2

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.flyco.tablayout.SlidingTabLayout
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhpan.bannerview.BannerViewPager

import app.dialog.GoodsTypeDialog
import app.ui.home.listener.HomeBannerListener
import app.ui.home.listener.HomeTabSelectListener
import app.ads.satellink.SatellinkAdConfig
import app.account.PopupDialogManager
import ad.provider.AdManager
import lib.base.kit.util.density.DensityUtils
import app.sdk.core.ad.AdBannerLoader
import common.core.router.AppRouter
import framework.app.base.common.general.util.image.ImageLoader
import framework.app.base.basic.general.common.hide
import framework.app.base.basic.general.common.show
import ext.system.bar.inset.toolbarMarginTop

/**
 * 首页布局fragment
 */
class HomeFragment : BaseAppFragment() {
    /**
     * requestHomePageInfo, called from initView and the refresh listener, feeds the
     * getHomePageInfo LiveData that bindData observes.
     */
    private val mViewModel: HomeFragmentViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun getPageName(): String = "首页"

    /**
     * Holds one HomeShopFragment per goods class with its title, as children of this fragment. Its
     * title array also feeds the tab layout and the tab lookup for SwitchGoodsEvent.
     */
    private val mAdapter by lazy {
        CommonPagerAdapter(childFragmentManager)
    }

    /**
     * Created on first use. It receives the goods classes on every page info result and opens
     * below the tab bar when the category icon is tapped.
     */
    val mGoodsTypeDialog by lazy {
        GoodsTypeDialog(requireContext())
    }

    /**
     * Bound to rv_home_icon in initService. It only ever holds the first privilege group's
     * entries.
     */
    private val mHomeServiceAdapter by lazy {
        HomeServiceAdapter()
    }

    override fun bindData() {
        mViewModel.run {
            // The banner, icon, category and search sections are each shown or hidden by whether
            // their data is empty, so a later response without a section hides what an earlier one
            // showed.
            getHomePageInfo().observe(this@HomeFragment) { homeInfo ->
                //首页顶部横幅
                if (homeInfo.banners.isNullOrEmpty()) {
                    requireView().findViewById<BannerViewPager<Any>>(R.id.home_top_banner).hide()
                    requireView().findViewById<BannerViewPager<Any>>(R.id.home_center_banner).hide()
                } else {
                    // The center banner is hidden first and shown again only if a second banner
                    // exists; banners past the second are ignored. For example, with three
                    // banners, index 0 goes to the top banner, index 1 to the center banner, and
                    // index 2 is skipped.
                    requireView().findViewById<BannerViewPager<Any>>(R.id.home_center_banner).hide()
                    for ((i, banner) in homeInfo.banners.withIndex()) {
                        // With only one banner in the response, the center banner stays hidden
                        // (hidden above), not showing an earlier response's banner.
                        if (i + 1 == 1) {
                            val list = ArrayList<CommonService>()
                            list.add(banner)
                            requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).refreshData(list)
                            requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).show()
                        }
                        if (i + 1 == 2) {
                            val list = ArrayList<CommonService>()
                            list.add(banner)
                            requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_center_banner).refreshData(list)
                            requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_center_banner).show()
                        }
                    }
                }

                //首页图标列表
                if (homeInfo.privilege_group.isNullOrEmpty()) {
                    requireView().findViewById<ShapeLinearLayout>(R.id.ll_home_icon).hide()
                } else {
                    // Only the first group is used. The indicator under the row appears only for
                    // more than five icons: six icons show it, five hide it.
                    mHomeServiceAdapter.setNewData(
                        homeInfo.privilege_group[0].privileges
                    )
                    if (mHomeServiceAdapter.itemCount <= 5) {
                        requireView().findViewById<RelativeLayout>(R.id.rl_indicator).hide()
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rl_indicator).show()
                    }
                    requireView().findViewById<ShapeLinearLayout>(R.id.ll_home_icon).show()
                }

                //首页商品分类列表
                if (homeInfo.home_goods_class.isNullOrEmpty()) {
                    requireView().findViewById<SlidingTabLayout>(R.id.showcase_tab_layout).hide()
                    requireView().findViewById<ViewPager>(R.id.showcase_view_pager).hide()
                } else {
                    requireView().findViewById<SlidingTabLayout>(R.id.showcase_tab_layout).show()
                    // Fragments and titles are added in the same order, so tab i shows page i, and
                    // a new response replaces all pages.
                    val fragments = ArrayList<Fragment>()
                    val titles = ArrayList<String>()
                    homeInfo.home_goods_class.forEach { it ->
                        fragments.add(HomeShopFragment.newInstance(it))
                        titles.add(it.title)
                    }
                    mAdapter.setFragmentsAndTitles(fragments, titles)
                    requireView().findViewById<SlidingTabLayout>(R.id.showcase_tab_layout).setViewPager(
                        requireView().findViewById(R.id.showcase_view_pager),
                        mAdapter.getTitleArray()
                    )
                    requireView().findViewById<ViewPager>(R.id.showcase_view_pager).show()
                }

                // 商品分类弹窗数据
                mGoodsTypeDialog.setGoodsTypes(homeInfo.home_goods_class)

                // 首页左上角信息
                homeInfo.top_left?.let { top_left ->
                    requireView().findViewById<ImageView>(R.id.tv_home_title).run {
                        // When top_left is null, the icon and click handler from an earlier
                        // response stay in place.
                        ImageLoader.load(this,top_left.icon)
                        setOnClickListener {
                            reportCommonClickEvent("顶部", top_left.title)
                            AppRouter.navigate(requireContext(), top_left.target)
                        }
                    }
                }

                // 首页右上角 消息 信息
                homeInfo.top_right?.let { top_right ->
                    requireView().findViewById<ImageView>(R.id.iv_message).run {
                        ImageLoader.load(this,top_right.icon)
                    }
                    // A view keeps a single click listener, so this one and the message listener
                    // from setListener replace each other, and whichever is set last takes effect.
                    requireView().findViewById<FrameLayout>(R.id.sticky_message_container)
                        .setOnClickListener {
                            reportCommonClickEvent("顶部", top_right.title)
                            AppRouter.navigate(requireContext(), top_right.target)
                        }
                }

                // 首页搜索框 部分组件
                val top_search = homeInfo.search
                // The search box is shown with the entry's title and route, or hidden when the
                // response has no search entry.
                if (top_search != null) {
                    requireView().findViewById<TextView>(R.id.tv_search).show()
                    requireView().findViewById<TextView>(R.id.tv_search).text =
                        top_search.title
                    requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
                        reportCommonClickEvent("顶部", top_search.title)
                        AppRouter.navigate(requireContext(), top_search.target)
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_search).hide()
                }
            }
            // Both this observer and the UI state observer end the pull-to-refresh.
            // finishRefresh(false) marks it as failed, and other states leave it running.
            refreshStateLiveData.observe(this@HomeFragment) {
                when (it) {
                    //刷新成功
                    BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    }
                    //刷新失败
                    BaseViewModel.RefreshState.REFRESH_FAILED -> {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                    }
                    else -> {
                    }
                }
            }
            uiStateLiveData.observe(this@HomeFragment) {
                when (it) {
                    BaseViewModel.UiState.IS_SUCCESS -> {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    }
                    BaseViewModel.UiState.IS_ERROR -> {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                    }
                    else -> {
                    }
                }
            }
        }
        // Event observers are registered only after the fragment reaches resumed.
        lifecycleScope.launchWhenResumed {
            initEventListener()
        }
    }

    /**
     * Assigned in initView before the refresh listener is registered, so showAd called from that
     * listener finds it set.
     */
    lateinit var bannerLoader: AdBannerLoader

    override fun initView() {
        //初始化刘海屏的高度
        setNotch(requireView().findViewById<ConstraintLayout>(R.id.cons_header),
            toolbarMarginTop() + 34)

        // Banners, the icon row and the tabs are configured before any data arrives; the first
        // request goes out at the end of this method.
        initBanners()
        initService()
        initShowCaseViews()
        bannerLoader = AdBannerLoader()

        // Only pull-to-refresh is used. Each refresh reloads the ad into fl_banner and requests
        // the page info again, and the state observers in bindData end it.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            showAd()
            mViewModel.requestHomePageInfo()
        }
        //广告
        val adWidth = DensityUtils.px2dp(
            requireContext(),
            DensityUtils.getScreenWidth(requireContext()) - DensityUtils.dp2px(requireContext(), 20)
        )
        // The ad width in dp is the screen width minus 20 dp. For example, a 1080 px screen at
        // density 3 gives 1080 - 60 = 1020 px, about 340 dp.
        AdManager.ExpressSize.setWidth(adWidth.toInt())
        // This is the first load; the autoRefresh launched in setListener runs the refresh
        // listener again once the fragment is resumed.
        mViewModel.requestHomePageInfo()
    }

    /**
     * Both banners get the same setup. Parents do not intercept touch-down, so swipes stay with
     * the banner. Pages rotate every 5000 ms, playback follows this fragment's lifecycle, and
     * create() runs last after every option is set.
     */
    private fun initBanners() {
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).run {
            disallowParentInterceptDownEvent(true)
            setAdapter(HomeTopBannerAdapter(requireActivity()))
            setInterval(5000)
            setLifecycleRegistry(lifecycle)
            // A click routes to the tapped item's target and reports it, and does nothing while
            // the fragment has no activity attached.
            setOnPageClickListener { view, position ->
                data[position].let {
                    activity?.let { activity ->
                        AppRouter.navigate(activity, it.target)
                        reportCommonClickEvent("banner", it.title)
                    }
                }
            }
            create()
        }
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_center_banner).run {
            disallowParentInterceptDownEvent(true)
            setAdapter(HomeTopBannerAdapter(requireActivity()))
            setInterval(5000)
            setLifecycleRegistry(lifecycle)
            setOnPageClickListener { view, position ->
                data[position].let {
                    activity?.let { activity ->
                        AppRouter.navigate(activity, it.target)
                        reportCommonClickEvent("banner", it.title)
                    }
                }
            }
            create()
        }
    }

    /**
     * Dark status bar text is reapplied on every resume, for example after returning from
     * MessageActivity.
     */
    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
    }

    override fun setListener() {
        super.setListener()
        //消息
        requireView().findViewById<FrameLayout>(R.id.sticky_message_container).setOnClickListener {
            // Tapping messages also hides the unread dot right away, and the click is reported
            // even when no activity is attached.
            activity?.let {
                startActivity(Intent(it, MessageActivity::class.java))
            }
            reportCommonClickEvent("顶部", "消息")
            requireView().findViewById<ImageView>(R.id.sticky_message_point_view).hide()
        }
        //商品分类弹窗，从分类栏底部展开
        requireView().findViewById<ImageView>(R.id.iv_goods_type).setOnClickListener {
            // The dialog opens at the tab bar's bottom edge on screen. For example, a bar whose
            // top is at y = 400 px and whose height is 120 px gives a margin of 520 px.
            val tabs = requireView().findViewById<SlidingTabLayout>(R.id.showcase_tab_layout)
            val location = IntArray(2)
            tabs.getLocationOnScreen(location)
            mGoodsTypeDialog.showWithMargin(location[1] + tabs.height)
        }
        // Waits until the fragment is resumed, then starts a refresh, which runs the refresh
        // listener set in initView.
        lifecycleScope.launchWhenResumed {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
    }

    /**
     * Account and city changes each trigger a full refresh. The observers use this fragment as
     * lifecycle owner, so they follow its lifecycle.
     */
    private fun initEventListener() {
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        LiveEventBus.get(UserInfoChangedEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        LiveEventBus.get(SelectedCityChangedEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        // Tabs are matched by title, so when two titles are equal, the first matching tab is
        // selected.
        LiveEventBus.get(SwitchGoodsEvent::class.java).observe(this) { event ->
            requireView().findViewById<ViewPager>(R.id.showcase_view_pager)
                .setCurrentItem(mAdapter.getTitleArray().indexOf(event.bean.title))
        }
        // Shows the home popup each time a PupDialogEvent arrives.
        LiveEventBus.get(PupDialogEvent::class.java).observe(this) {
            PopupDialogManager.showPopup(this@HomeFragment, AppPopupWindowPage.HOME)
        }
    }

    override fun needImmersionBar() = false

    /**
     * Lays the icon row out horizontally and moves main_line inside rl_indicator in proportion to
     * how far the row is scrolled.
     */
    private fun initService() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rv_home_icon)
            .setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rv_home_icon)
            .setAdapter(mHomeServiceAdapter)
        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rv_home_icon)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    var rv = requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rv_home_icon)
                    // The range is clamped to zero or more before the scroll ratio is taken.
                    val range = rv.computeHorizontalScrollRange().let {
                            if (it <= 0) 0 else it
                        }
                    // 滚动比例，用于移动指示条
                    val offset = (rv.computeHorizontalScrollOffset() * 1.0 / (range
                                - rv.computeHorizontalScrollExtent())).toFloat()
                    // travel is how far main_line can move. For example, range 1000, extent 400
                    // and offset 300 give 300 / 600 = 0.5; with rl_indicator 60 px and main_line
                    // 20 px wide, the line moves 0.5 * 40 = 20 px.
                    val travel = requireView().findViewById<RelativeLayout>(R.id.rl_indicator).width -
                            requireView().findViewById<View>(R.id.main_line).width
                    // When all icons fit, the range equals the extent and the ratio is 0 / 0,
                    // which is NaN, so the line stays where it is.
                    if (!offset.isNaN()) {
                        requireView().findViewById<View>(R.id.main_line).translationX = offset * travel
                    }
                }
            })
        // Items are cast to Privilege, the type of the list set in bindData.
        mHomeServiceAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as Privilege
            reportCommonClickEvent("金刚区", item.title)
            AppRouter.navigate(requireContext(), item.target)
        })
    }

    /**
     * The pager gets its adapter now, but the tabs are linked to it only when categories arrive in
     * bindData.
     */
    private fun initShowCaseViews() {
        requireView().findViewById<ViewPager>(R.id.showcase_view_pager).adapter = mAdapter
        requireView().findViewById<SlidingTabLayout>(R.id.showcase_tab_layout)
            .setOnTabSelectListener(HomeTabSelectListener(this))
    }


    /**
     * Reloads the ad for the home banner position into fl_banner on each refresh, with results
     * going to HomeBannerListener.
     */
    private fun showAd() {
        bannerLoader.load(
            requireActivity(),
            requireView().findViewById(R.id.fl_banner),
            SatellinkAdConfig.getPositionKey(AdPositions.HOME_BANNER),
            HomeBannerListener(this),
        )
    }
}

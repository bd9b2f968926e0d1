/*
 * A privilege tab screen that shows hot services, a category nav list and a grouped category list
 * whose first row is a looping banner header. Config from PrivilegeTabViewModel flows into all
 * adapters through the observer set up in bindData. A pull to refresh reloads a banner ad and
 * requests the config again, and the view model's refresh state then closes the spinner. Nav taps
 * are handled by a PrivilegeNavItemClickListener holding the group list's layout manager, while
 * scrolling the group list moves the nav selection, offset by one for the header. Each resume may
 * show an interstitial and the guide page, and login, logout, user info and city events rerun the
 * refresh.
 */
package cn.albelia.tt.bunnysave.ui.privilege

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.locaiton.event.SelectedCityChangedEvent
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.consts.positons.AdPositions
import cn.albelia.tt.bunnysave.events.UserInfoChangedEvent
import cn.albelia.tt.bunnysave.events.UserLoginEvent
import cn.albelia.tt.bunnysave.events.UserLogoutEvent
import cn.albelia.tt.bunnysave.model.beans.Privilege
import cn.albelia.tt.bunnysave.model.beans.PrivilegeService
import cn.albelia.tt.bunnysave.ui.BaseAppFragment
import cn.albelia.tt.bunnysave.ui.privilege.adapter.PrivilegeBannerAdapter
import cn.albelia.tt.bunnysave.ui.privilege.adapter.PrivilegeGroupTitleDecoration
import cn.albelia.tt.bunnysave.ui.privilege.adapter.PrivilegeGroupsAdapter
import cn.albelia.tt.bunnysave.ui.privilege.adapter.PrivilegeNavAdapter
import cn.albelia.tt.bunnysave.ui.privilege.adapter.PrivilegeServiceAdapter
import cn.albelia.tt.bunnysave.ui.web.WebTabFragment
import cn.net.lorderen.shoptoday.ui.privilege.dialog.PrivilegeCardRemindDialog

import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhpan.bannerview.BannerViewPager

import app.sdk.core.ad.AdBannerLoader
import app.sdk.core.ad.InterstitialAdManager
import common.core.router.AppRouter
import lib.base.kit.util.density.DensityUtils
import framework.app.base.common.general.util.image.load
import app.config.AgreementLinks
import app.ads.satellink.SatellinkAdConfig
import app.account.AppConfigManager
import app.account.LoginManager
import app.listener.PrivilegeBannerListener
import app.listener.PrivilegeInterListener
import app.listener.PrivilegeItemClickListener
import app.listener.PrivilegeNavItemClickListener

class PrivilegeTabFragment : BaseAppFragment(), PrivilegeGroupsAdapter.OnPrivilegeClickListener,
    PrivilegeBannerAdapter.OnPrivilegeServiceClickListener {
    /**
     * Tag used to find the guide fragment in childFragmentManager, so it is added at most once and
     * afterwards only shown or hidden.
     */
    private val GUIDE_FRAGMENT_TAG = "Privilege_Guide_Fragment"

    private val mViewModel by viewModels<PrivilegeTabViewModel>()

    @JvmField
    val mNavAdapter = PrivilegeNavAdapter()
    /**
     * The group adapter reports item taps back to onPrivilegeClick; its data positions are one
     * less than list positions because of the header view.
     */
    private val mGroupAdapter = PrivilegeGroupsAdapter(this)
    private val mServiceAdapter = PrivilegeServiceAdapter()
    private val mBannerAdapter = PrivilegeBannerAdapter(this)

    /**
     * Inflated without a parent on first use; it carries the banner pager that initViewPager looks
     * up.
     */
    private val mHeadView: View by lazy {
        layoutInflater.inflate(R.layout.item_framelayout_ad, null)
    }
    /**
     * Assigned in initViewPager, so the config observer throws if it fires before initView has
     * run.
     */
    lateinit var mBannerViewPager: BannerViewPager<PrivilegeService>


    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
    }

    override fun getLayoutId() = R.layout.fragment_privilege_tab
    override fun getPageName() = "权益"

    override fun initView() {
        val linearLayout = requireView().findViewById<LinearLayout>(R.id.ll_all)
        setNotch(linearLayout, DensityUtils.getStatusBarHeight(this) + 30)

        requireView().findViewById<RecyclerView>(R.id.rv_privilege_tab_services).adapter = mServiceAdapter
        requireView().findViewById<RecyclerView>(R.id.nav_recycler_view).adapter = mNavAdapter
        requireView().findViewById<RecyclerView>(R.id.group_recycler_view).adapter = mGroupAdapter
        // The header is added before any data, which makes it list position 0, an assumption the
        // title decoration and the scroll listener both depend on.
        mGroupAdapter.addHeaderView(mHeadView)
        // With no item animator, replacing data and updating the selection redraw at once instead
        // of running change animations.
        requireView().findViewById<RecyclerView>(R.id.nav_recycler_view).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.group_recycler_view).itemAnimator = null

        context?.let {
            val decoration = PrivilegeGroupTitleDecoration(it, 0)
            // position 0 is the header view, so it has no group title
            decoration.tagListener = { pos ->
                if (pos == 0) "" else mGroupAdapter.getItem(pos - 1).name
            }
            requireView().findViewById<RecyclerView>(R.id.group_recycler_view).addItemDecoration(decoration)
        }

        initViewPager()
        bindNavToContent()

        // The refresh does two things, banner ad and config; the spinner is stopped only by the
        // refreshStateLiveData observer in bindData.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            showAd()
            mViewModel.getPrivilegeTabConfig()
        }

        mServiceAdapter.setOnItemClickListener(PrivilegeItemClickListener(this))
    }

    @Suppress("UNCHECKED_CAST")
    private fun initViewPager() {
        mBannerViewPager = mHeadView.findViewById<View>(R.id.bvp_privilege_tab_banner) as BannerViewPager<PrivilegeService>
        val layoutParams: ViewGroup.LayoutParams = mBannerViewPager.getLayoutParams()
        // banner height follows a 640:100 ratio of the usable screen width
        layoutParams.height = ((DensityUtils.screenWidth(BaseApplication.getContextDelegate()) -
                DensityUtils.dp2px(BaseApplication.getContextDelegate(), 15)) * 100.0f / 640).toInt()
        // For example, a 1080 px wide screen at density 3 gives (1080 - 45) * 100 / 640 = 161.7,
        // truncated to 161 px.
        mBannerViewPager.setLayoutParams(layoutParams)
        mBannerViewPager.setCanLoop(true)
        mBannerViewPager.setAutoPlay(true)
        mBannerViewPager.setIndicatorVisibility(View.GONE)
        mBannerViewPager.setAdapter(mBannerAdapter)
        mBannerViewPager.setLifecycleRegistry(lifecycle)
        // create() comes last so the pager is built with the loop, auto play, indicator and
        // adapter settings made above.
        mBannerViewPager.create()
    }

    private fun bindNavToContent() {
        // The cast throws if the group list has no LinearLayoutManager at this point.
        val manager = requireView().findViewById<RecyclerView>(R.id.group_recycler_view)
            .layoutManager as LinearLayoutManager
        mNavAdapter.setOnItemClickListener(PrivilegeNavItemClickListener(this, manager))
        requireView().findViewById<RecyclerView>(R.id.group_recycler_view).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstPosition = manager.findFirstVisibleItemPosition()
                // the group list starts with the header view
                val navPosition = firstPosition - 1
                // a visible header (position 0) or no laid-out item gives no nav position; only a
                // real scroll (dy != 0) moves the selection, so a tapped entry whose group cannot
                // reach the top stays selected after the jump's layout pass
                if (navPosition >= 0 && dy != 0) {
                    // Example: when the first visible item is list position 3, that is the third
                    // category, so nav position 2 is scrolled into view and selected.
                    requireView().findViewById<RecyclerView>(R.id.nav_recycler_view).smoothScrollToPosition(navPosition)
                    mNavAdapter.updateSelection(navPosition)
                }
            }
        })
    }

    override fun bindData() {
        // Every new config replaces all three lists and rebinds the banner, search bar and
        // top-right icon; the click listeners read the config captured by this emission.
        mViewModel.config.observe(this) { config ->

            mServiceAdapter.replaceData(config.hot_privileges)

            // Nav and groups get the same category list, so nav index n lines up with group list
            // position n + 1.
            mNavAdapter.replaceData(config.categories)
            mGroupAdapter.setNewData(config.categories)

            // An empty banner list only hides the pager; the previously shown banners stay in it.
            if (config.banners.isNotEmpty()) {
                mBannerViewPager.refreshData(config.banners)
                mBannerViewPager.visibility = View.VISIBLE
            } else {
                mBannerViewPager.visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tv_search).text = config.search_link?.title

            requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
                // A tap does nothing while search_link or its target is null.
                config.search_link?.target?.let { target ->
                    reportCommonClickEvent("搜索栏", config.search_link?.title!!)
                    AppRouter.open(requireContext(), target)
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_red_envelope)
                .load(config.top_right?.icon)
            requireView().findViewById<ImageView>(R.id.iv_red_envelope).setOnClickListener {
                config.top_right?.target?.let { target ->
                    reportCommonClickEvent("每日红包", config.top_right?.title ?: "")
                    AppRouter.open(requireContext(), target)
                }
            }
        }

        // Success and failure both end the spinner, failure marked as not successful; other states
        // leave it running.
        mViewModel.refreshStateLiveData.observe(this) {
            when (it) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS ->
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                BaseViewModel.RefreshState.REFRESH_FAILED ->
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                else -> Unit
            }
        }

        // The block waits until the fragment is resumed, then registers the event listeners and
        // starts the first load; it runs once per bindData call.
        lifecycleScope.launchWhenResumed {
            initEventListener()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
    }

    private fun initEventListener() {
        // Each listener calls autoRefresh, which drives the same refresh listener as a pull, so
        // the ad and config load again.
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        LiveEventBus.get(UserInfoChangedEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            // A user info change may flip isGuideRead, so the guide's visibility is checked again.
            checkShowGuidePage()
        }
        LiveEventBus.get(SelectedCityChangedEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
    }

    private fun checkShowGuidePage() {
        with(childFragmentManager) {
            val guideFragment = findFragmentByTag(GUIDE_FRAGMENT_TAG)
            // Cases: not read and not yet added adds the guide page; not read but present shows
            // it; read hides it if present.
            if (!LoginManager.isGuideRead)
                if (guideFragment == null) {
                    beginTransaction().add(R.id.fragment_container, WebTabFragment().apply {
                        setUrl(AgreementLinks.privilegeGuideUrl)
                    }, GUIDE_FRAGMENT_TAG).commit()
                    // nothing else marks the guide read: it is shown once, and hidden from the next resume on
                    LoginManager.isGuideRead = true
                } else {
                    beginTransaction().show(guideFragment).commit()
                }
            else
                guideFragment?.let { beginTransaction().hide(it).commit() }
        }
    }

    private fun showAd() {
        // A new loader is created on every refresh and fills the fl_banner container.
        AdBannerLoader().load(
            activity = requireActivity(), adContainer = requireView().findViewById<FrameLayout>(R.id.fl_banner),
            positionKey = SatellinkAdConfig.getPositionKey(AdPositions.PRIV_BANNER),
            listener = PrivilegeBannerListener(this)
        )
    }

    /**
     * Public field; while it stays false, every onResume tries the interstitial.
     */
    @JvmField
    var isShow = false
    /**
     * True between onResume and onPause; a public field with no getter.
     */
    @JvmField
    var inForeground = true
    private fun showInter() {
        // The interstitial shows only when the advert flag is exactly true; false and null both
        // skip it.
        if (AppConfigManager.getAdvertAppConfig() != true){
            return
        }
        InterstitialAdManager.show(
            activity = requireActivity(),
            positionKey = SatellinkAdConfig.getPositionKey(AdPositions.PRIV_DIALOG),
            listener = PrivilegeInterListener(this)
        )
    }

    /**
     * Reports the title, then passes through the same login and user-type check as every other
     * privilege tap.
     */
    override fun onPrivilegeClick(privilege: Privilege, groupName: String, position: Int) {
        reportCommonClickEvent("分类名称", privilege.title)

        checkPrivilegeJump(privilege)
    }

    override fun onBannerClick(service: PrivilegeService, position: Int) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let {
            reportCommonClickEvent("banner", service.title)
            AppRouter.open(it, service.target)
        }
    }

    // opens the privilege only for logged-in users of type 2, others are asked to buy a card
    fun checkPrivilegeJump(privilege: Privilege) {
        if (!LoginManager.isLogin) {
            // Only starts login; the privilege is not opened by this call.
            activity?.let { LoginManager.login(it) }
        } else {
            val info = LoginManager.userInfo
            // Missing user info is treated like any other type, so it leads to the buy-card
            // dialog.
            if (info != null && info.user_type == 2) {
                activity?.let { AppRouter.open(it, privilege.target) }
            } else {
                showNeedBuyCardDialog()
            }
        }
    }

    private fun showNeedBuyCardDialog() {
        // Shown in the child fragment manager under the tag privilege_dialog.
        PrivilegeCardRemindDialog().show(childFragmentManager, "privilege_dialog")
    }

    override fun onResume() {
        super.onResume()
        // The interstitial check runs before the guide check on each resume.
        inForeground = true
        if (!isShow){
            showInter()
        }
        checkShowGuidePage()
    }

    override fun onPause() {
        super.onPause()
        // Marks the fragment as no longer in the foreground until the next onResume.
        inForeground = false

    }
}

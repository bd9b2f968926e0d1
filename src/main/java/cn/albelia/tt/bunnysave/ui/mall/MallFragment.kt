/*
 * Shows the shop page. A view model loads a shop config, and bindData turns each config it emits
 * into a top banner, two icon grids, category tabs that host one child goods fragment each, and a
 * search bar. A pull-to-refresh reloads both the config and the banner ad. Login, logout and
 * user-info events, and the load service's retry action, all start that same refresh. Each resume
 * reapplies the immersion bar, and while isShow is false it also asks for login and may show an
 * interstitial.
 */
package cn.albelia.tt.bunnysave.ui.mall

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.briletia.gumpert.common.widgets.GridSpacingItemDecoration
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.adapter.CommonPagerAdapter2
import cn.albelia.tt.bunnysave.consts.positons.AdPositions
import cn.albelia.tt.bunnysave.events.UserInfoChangedEvent
import cn.albelia.tt.bunnysave.events.UserLoginEvent
import cn.albelia.tt.bunnysave.events.UserLogoutEvent
import cn.albelia.tt.bunnysave.model.beans.CommonService
import cn.albelia.tt.bunnysave.model.beans.ShopConfig
import cn.albelia.tt.bunnysave.ui.BaseAppFragment
import cn.albelia.tt.bunnysave.ui.mall.adapter.MallTopAdapter
import cn.albelia.tt.bunnysave.ui.mall.adapter.MallTopBannerAdapter
import app.account.AppConfigManager
import app.ads.satellink.SatellinkAdConfig
import app.mall.listener.MallBannerListener
import app.mall.listener.MallInterListener
import app.mall.listener.TabSelectionListener
import app.web.share.LoginChecker
import com.zhpan.bannerview.BannerViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import kotlinx.android.synthetic.main.fragment_mall.*
import app.sdk.core.ad.AdBannerLoader
import app.sdk.core.ad.InterstitialAdManager
import common.core.router.AppRouter
import framework.app.base.basic.general.common.gone
import framework.app.base.basic.general.common.visible

/**
 * 商城
 */
class MallFragment : BaseAppFragment() {
    /**
     * Scoped to this fragment. Its shopConfig and uiState live data drive everything that bindData
     * renders.
     */
    private val mViewModel: MallViewModel by viewModels()
    /**
     * Read only in onResume: while false, every resume calls the login check and tries the
     * interstitial.
     */
    @JvmField var isShow = false
    /**
     * Registered over fl_all in initView. Its retry callback starts a refresh, and a successful
     * uiState switches it to the success view.
     */
    var mLoadService: LoadService<*>? = null
    /**
     * Holds the most recent config emitted by the view model, assigned at the start of each
     * emission.
     */
    var mShopConfig: ShopConfig? = null
    /**
     * All three events end in autoRefresh, which goes through the refresh listener set in
     * setListener to reload the config and the banner ad. The observers follow this fragment's
     * lifecycle.
     */
    private fun initEventListener() {
        // 添加用户相关的事件监听，并自动刷新商城页面
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) {
            refresh_layout.autoRefresh()
        }
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            refresh_layout.autoRefresh()
        }
        LiveEventBus.get(UserInfoChangedEvent::class.java).observe(this) {
            refresh_layout.autoRefresh()
        }
    }

    /**
     * Runs from initData and on every refresh, so each pull loads a new banner into fl_banner.
     */
    private fun showAd() {
        // 显示banner广告，先设置可见，再加载广告
        fl_banner.visible();
        AdBannerLoader().load(
            requireActivity(),
            fl_banner,
            SatellinkAdConfig.getPositionKey(AdPositions.MALL_BANNER),
            MallBannerListener(this)
        )
    }

    private fun showInter() {
        // The interstitial shows only when the config's advert flag is true; false or a null result
        // (no config yet) skips it.
        if (AppConfigManager.getAdvertAppConfig() != true) return
        InterstitialAdManager.show(requireActivity(), SatellinkAdConfig.getPositionKey(AdPositions.MALL_DIALOG), MallInterListener(this))
    }

    //ViewPager Adapter
    private val mAdapter: CommonPagerAdapter2 by lazy {
        CommonPagerAdapter2(childFragmentManager, lifecycle)
    }

    private val mMallTopAdapter: MallTopAdapter by lazy {
        MallTopAdapter()
    }

    /**
     * Uses the same adapter class as the service grid, but as a separate instance, so the two
     * grids keep separate data.
     */
    private val mMallRecommendAdapter: MallTopAdapter by lazy {
        MallTopAdapter()
    }

    override fun bindData() {
        // Each emission shows or hides each section by whether its list is empty. For example,
        // empty banners, six icons and two categories give a hidden banner, two rows in the
        // 3-column grid and two tabs.
        mViewModel.shopConfig.observe(this) {
            mShopConfig = it
            if (!it.banners.isEmpty()) {
                (mall_top_banner as BannerViewPager<CommonService>).refreshData(it.banners)
                mall_top_banner.visible()
            } else {
                mall_top_banner.gone()
            }
            if (!it.icons.isEmpty()) {
                //更新服务栏区域
                mMallTopAdapter.setNewData(it.icons as MutableList<CommonService>)
                rv_home_service.visible()
            } else {
                rv_home_service.gone()
            }
            if (!it.big_icons.isEmpty()) {
                //推荐栏区域
                rv_recommend.visible()
                mMallRecommendAdapter.setNewData(it.big_icons as MutableList<CommonService>)
            } else {
                rv_recommend.gone()
            }
            // The pages and tab texts are rebuilt on every emission. Index i of fragments, titles
            // and subTitles belongs to one category, and the tab mediator reads titles by that
            // same position.
            if (!it.good_categories.isEmpty()) {
                tab_mall_shop.visible()
                showcase_view_pager.visible()

                //更新底部Tab
                val fragments = ArrayList<Fragment>()
                val titles = ArrayList<String>()
                val subTitles = ArrayList<String>()
                for (category in it.good_categories) {
                    fragments.add(
                            MallGoodsFragment.newInstance(
                                    category.good_request_param,
                                    category.class_activity
                            )
                    )
                    titles.add(category.title)
                    subTitles.add(category.subtitle)
                }
                mAdapter.setFragmentsTitlesAndSubTitles(fragments, titles, subTitles)
            } else {
                tab_mall_shop.gone()
                showcase_view_pager.gone()
            }


            // Each non-null search replaces the click listener. When search is null, the text and
            // listener from an earlier emission stay as they were.
            if (it.search != null) {
                tv_search.text = it.search?.title
                tv_search.setOnClickListener { _ ->
                    if (it.search == null || it.search!!.target == null) return@setOnClickListener
                    reportCommonClickEvent("搜索栏")
                    AppRouter.navigate(requireContext(), it.search!!.target)
                }

            }
        }

        // Success ends the refresh and shows the content. Error ends the refresh as failed. Any
        // other state changes nothing here.
        mViewModel.uiState.observe(this) {
            when (it) {
                BaseViewModel.UiState.IS_SUCCESS -> {
                    mLoadService?.showSuccess()
                    refresh_layout.finishRefresh()
                }
                BaseViewModel.UiState.IS_ERROR -> {
                    refresh_layout.finishRefresh(false)
                }
                else -> {}
            }
        }
    }

    /**
     * First load: requests the config and the banner ad, the same pair of calls the refresh
     * listener makes.
     */
    override fun initData() {
        super.initData()
        mViewModel.loadShopConfig()
        showAd()
    }

    override fun initView() {
        mLoadService = LoadSir.getDefault().register(
            fl_all
        ) { refresh_layout.autoRefresh() }
        // Only pull-down refresh is used, since the config comes as one whole response.
        refresh_layout.setEnableLoadMore(false)

        rv_home_service.setAdapter(mMallTopAdapter)
        // Service icons lay out three per row; the recommend grid below uses two per row.
        rv_home_service.layoutManager = GridLayoutManager(requireContext(), 3)
        rv_home_service.addItemDecoration(GridSpacingItemDecoration(3, 20, false))

        rv_recommend.layoutManager = GridLayoutManager(requireContext(), 2)
        rv_recommend.adapter = mMallRecommendAdapter
        rv_recommend.addItemDecoration(GridSpacingItemDecoration(2, 20, false))

        //Top Banner显示
        mall_top_banner.disallowParentInterceptDownEvent(true)
        mall_top_banner.setAdapter(MallTopBannerAdapter())
        mall_top_banner.setLifecycleRegistry(lifecycle)
        // The position indexes the banner's data, which refreshData fills in bindData. Navigation
        // and reporting are skipped when the fragment has no activity.
        mall_top_banner.setOnPageClickListener { _, position ->
            val commonService = mall_top_banner.data[position] as CommonService
            activity?.let {
                AppRouter.navigate(it, commonService.target)
                reportCommonClickEvent("省钱教程")
            }
        }
        // Called after the adapter, lifecycle and click listener are set up.
        mall_top_banner.create()

        //商城底部菜单
        showcase_view_pager.adapter = mAdapter
        // Gives each adapter page a tab with a custom view, whose title and subtitle come from the
        // adapter at the same position.
        TabLayoutMediator(
            tab_mall_shop,
            showcase_view_pager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setCustomView(R.layout.item_view_mall_tab)
            tab.customView?.let {
                it.findViewById<TextView>(R.id.tv_tab_title).text =
                    mAdapter.getTitleAt(position)
                it.findViewById<TextView>(R.id.tv_tab_subtitle).text =
                    mAdapter.getSubTitleAt(position)
            }

        }.attach()
    }

    override fun onPause() {
        super.onPause()
        // inForeground is false while paused and true again from onResume on; it is only written here,
        // never read in this class.
        inForeground = false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mall
    }

    @JvmField var inForeground = true
    /**
     * Runs on every resume, including returns from pages the fragment opened, so the login check
     * and interstitial can repeat while isShow stays false.
     */
    override fun onResume() {
        super.onResume()
        initImmersionBar()
        inForeground = true
        if (!isShow) {
            LoginChecker.requireLogin(requireActivity())
            showInter()
        }
    }

    override fun setListener() {
        super.setListener()
        initEventListener()

        // Completion is not signalled here. The refresh ends only when uiState later reports
        // success or error.
        refresh_layout.setOnRefreshListener {
            mViewModel.loadShopConfig()
            showAd()
        }

        // Icon-grid clicks report the area name together with the item title. Recommend clicks
        // report only the title.
        mMallTopAdapter.setOnItemClickListener { adapter, _, position ->
            val commonService = adapter.data[position] as CommonService
            reportCommonClickEvent("图标区", commonService.title)
            AppRouter.navigate(requireContext(), commonService.target)
        }

        mMallRecommendAdapter.setOnItemClickListener { adapter, _, position ->
            val commonService = adapter.data[position] as CommonService
            reportCommonClickEvent(commonService.title)
            AppRouter.navigate(requireContext(), commonService.target)
        }

        tab_mall_shop.addOnTabSelectedListener(TabSelectionListener())
    }

    override fun needImmersionBar(): Boolean {
        return true
    }

    /**
     * Name reported for this page.
     */
    override fun getPageName(): String {
        return "商城"
    }
}

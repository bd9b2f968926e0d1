/*
 * Shows a paged list of goods for one showcase group, with an optional activity-ad row placed
 * first on page one. initView reads the group from the arguments and wires the list and the
 * refresh layout, and both gestures call loadData. loadData asks the view model for the page the
 * adapter reports. bindData observes the delivered goods and the refresh state, then fills the
 * adapter and closes the layout's indicators. onResume starts a refresh while the adapter is on
 * page 1, which makes the first load happen.
 */
package cn.albelia.tt.bunnysave.ui.home

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.HomeShowcaseGroup
import cn.albelia.tt.bunnysave.ui.BaseAppFragment
import cn.albelia.tt.bunnysave.ui.home.adapter.HomeGoodsAdapter
import app.home.shop.model.HomeShopBean
import ad.provider.AdManager
import app.sdk.core.ad.NativeAdHelper
import lib.base.kit.util.density.DensityUtils
import common.core.router.AppRouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HomeShopFragment : BaseAppFragment() {

    private val mViewModel: HomeShowcaseViewModel by viewModels()
    val mAdList = mutableListOf<NebulaeNativeAd>()
    /**
     * Holds the activity-ad row prepended to page one; loadData clears it before each request so
     * the row is added once per load.
     */
    val mData = mutableListOf<HomeShopBean>()
    private var mGroupInfo: HomeShowcaseGroup? = null
    private lateinit var mAdNativeExpressHelper: NativeAdHelper
    private var adWidthDp: Float = 0f

    companion object {
        const val HOME_GOODS = "HOME_GOODS"
        fun newInstance(bean: HomeShowcaseGroup): HomeShopFragment {
            val homeGoodsFragment = HomeShopFragment()
            val args = Bundle()
            args.putSerializable(HOME_GOODS, bean)
            homeGoodsFragment.arguments = args
            return homeGoodsFragment
        }
    }

    override fun initView() {
        // 原生广告展示宽度：屏幕宽度减去 40dp，再换算为 dp
        val screenWidth = DensityUtils.getScreenWidth(requireContext())
        // For example, a 1080 px screen at density 3 gives 1080 − 120 = 960 px, which is 320 dp.
        val adViewWidth = screenWidth - DensityUtils.dp2px(requireContext(), 40)
        adWidthDp = DensityUtils.px2dp(requireContext(), adViewWidth).toFloat()

        mAdNativeExpressHelper = NativeAdHelper(requireActivity())
        // The non-null cast throws if the argument is missing, so instances must come from
        // newInstance.
        mGroupInfo = arguments?.getSerializable(HOME_GOODS) as HomeShowcaseGroup

        requireView().findViewById<RecyclerView>(R.id.rv_home_shop).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_home_shop).adapter = mAdapter

        // Refresh and load-more run the same request; the adapter's page decides which page is
        // fetched, not the gesture.
        requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).setOnLoadMoreListener {
            loadData()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).setOnRefreshListener {
            loadData()
        }

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as HomeShopBean
            // Only product rows (TYPE_MINE) and the activity row (TYPE_GOODS) navigate; other view
            // types, or rows without a target, do nothing.
            when (adapter.getItemViewType(position)) {
                HomeGoodsAdapter.TYPE_MINE -> {
                    item.good?.target?.let { target ->
                        reportCommonClickEvent("分类", "点击商品")
                        AppRouter.navigate(requireContext(), target)
                    }
                }

                HomeGoodsAdapter.TYPE_GOODS -> {
                    item.goodAd?.target?.let { target ->
                        reportCommonClickEvent("活动广告", item.goodAd!!.title)
                        AppRouter.navigate(requireContext(), target)
                    }
                }
            }
        }
    }

    private fun loadData() {
        mAdList.clear()
        mData.clear()
        AdManager.ExpressSize.setWidth(adWidthDp.toInt())
        // A missing group falls back to type 0 and an empty supplier name; the trailing callback
        // forwards its argument to mAdapter.removeAd.
        mViewModel.getGoodsByPage(mGroupInfo?.type ?: 0, mGroupInfo?.supplier_name ?: "",mAdapter.getPage(),mAdNativeExpressHelper) {
            mAdapter.removeAd(it)
        }
    }

    override fun bindData() {


        mViewModel.goods.observe(this) {
            if (mAdapter.getPage() == 1) {
                // 先将活动广告添加到数据列表
                mGroupInfo?.class_activity?.let { goodAd ->
                    mData.add(HomeShopBean(itemType = HomeGoodsAdapter.TYPE_GOODS, goodAd = goodAd))
                }
                // 添加商品数据
                mViewModel.postRefreshState(mAdapter.getPage())
                // Prepends mData into the delivered list itself, so 10 goods plus an activity
                // become 11 rows with the activity at position 0.
                mAdapter.setNewData(it.apply { addAll(0, mData) })
            } else {
                // The view model is told the current page before the adapter changes, so its
                // refresh-state value can mark a refresh or a load-more.
                mViewModel.postRefreshState(mAdapter.getPage())
                mAdapter.addData(it)
            }
            // After any page arrives, pull-down refresh is switched off and load-more remains the
            // gesture.
            requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).setEnableRefresh(false)
        }
        mViewModel.refreshStateLiveData.observe(this) {
            val layout = requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
            when (it) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                    // 刷新成功
                    layout.finishRefresh()
                }
                BaseViewModel.RefreshState.REFRESH_FAILED -> {
                    // 刷新失败
                    layout.finishRefresh(false)
                    // A failed refresh also puts the empty layout in place of the list.
                    mAdapter.setEmptyView(R.layout.callback_empty)
                }
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> {
                    // 加载更多成功
                    layout.finishLoadMore()
                }
                BaseViewModel.RefreshState.LOAD_MORE_FAILED -> {
                    // 加载更多失败
                    layout.finishLoadMore(false)
                }
                else -> {

                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_shop
    }

    override fun needImmersionBar(): Boolean {
        return false
    }
    /**
     * lazy defers creation until initView first reads it, even though it is declared below.
     */
    private val mAdapter by lazy { HomeGoodsAdapter() }


    override fun onResume() {
        super.onResume()
        // Runs only while the adapter is on page 1, so returning after paging further does not
        // reload the list.
        if (mAdapter.getPage() == 1) {
            requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).autoRefresh()
        }

    }

    override fun getPageName(): String {
        return "首页商品"
    }

}

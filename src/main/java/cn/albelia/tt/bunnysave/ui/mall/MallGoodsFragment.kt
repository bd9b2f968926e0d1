/*
 * Shows a paginated two-column staggered grid of mall goods inside a pull-to-refresh layout.
 * initView reads the fragment arguments, builds the grid and wires the refresh, load-more and
 * item-click listeners. onResume starts an auto-refresh while the adapter is on page 1, and that
 * refresh resets the adapter before loadData asks the view model for the adapter's current page.
 * bindData observes the goods list, replacing the adapter data on page 1 and appending it on later
 * pages, and observes the refresh state to close the matching refresh or load-more indicator.
 * initView must run before loadData, because mAdNativeExpressHelper is lateinit.
 */
package cn.albelia.tt.bunnysave.ui.mall

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.CommonService
import cn.albelia.tt.bunnysave.ui.BaseAppFragment
import app.home.shop.model.HomeShopBean
import cn.albelia.tt.bunnysave.ui.mall.adapter.MallGoodsAdapter
import ad.provider.AdManager
import app.sdk.core.ad.NativeAdHelper
import lib.base.kit.util.density.DensityUtils
import common.core.router.AppRouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MallGoodsFragment : BaseAppFragment() {
    private val mViewModel: MallViewModel by viewModels()
    private var mType: String = ""
    private var mClassActivity: CommonService? = null
    private lateinit var mAdNativeExpressHelper: NativeAdHelper
    private var mAdList: MutableList<NebulaeNativeAd?> = mutableListOf()
    private var mData: MutableList<HomeShopBean?> = ArrayList()
    /**
     * Screen width minus 40dp of margins, in dp. It is set in initView and used by loadData to
     * size express ads.
     */
    private var contentWidthDp: Float = 0f

    private val mAdapter by lazy {
        MallGoodsAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mall_goods
    }

    override fun getPageName() = "商城"

    private fun loadData() {
        mData.clear()
        mAdList.clear()
        // Half of the content width in dp
        AdManager.ExpressSize.setWidth(contentWidthDp.toInt() / 2)
        // The ad helper is passed so the view model can fetch native ads with the page. Any ad it
        // hands back to the callback is removed from the adapter.
        mViewModel.loadRecommendByPage(mType, mAdapter.getPage(), mAdNativeExpressHelper) { ad ->
            mAdapter.removeAd(ad)
        }
    }

    override fun bindData() {
        mViewModel.goods.observe(this) { items ->
            view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).setEnableRefresh(false)
            if (mAdapter.getPage() == 1) {
                mClassActivity?.let {
                    // On the first page, the activity entry goes into the second slot as a
                    // TYPE_GOODS item, so a click on it routes through goodAd.
                    items.add(1, HomeShopBean(goodAd = it, itemType = MallGoodsAdapter.TYPE_GOODS))
                }
                mViewModel.setRefreshState(mAdapter.getPage())
                mAdapter.setNewData(items)
            } else {
                mViewModel.setRefreshState(mAdapter.getPage())
                mAdapter.addData(items)
            }
        }
        mViewModel.getRefreshStateLiveData().observe(this) { state ->
            val refreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
            when (state) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> refreshLayout.finishRefresh()
                // A failed refresh also shows the empty layout, because the list has nothing to
                // show.
                BaseViewModel.RefreshState.REFRESH_FAILED -> refreshLayout.finishRefresh(false).also { mAdapter.setEmptyView(R.layout.callback_empty) }
                // Load-more results only close the bottom indicator, and the already-loaded list
                // stays.
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> refreshLayout.finishLoadMore()
                BaseViewModel.RefreshState.LOAD_MORE_FAILED -> refreshLayout.finishLoadMore(false)
                else -> {}
            }
        }
    }

    override fun initView() {
        // Example: a 1080px screen at density 3 is 360dp wide. Subtracting 40dp (120px) leaves
        // 960px, which converts to 320dp, so ads are 160dp wide.
        contentWidthDp = DensityUtils.px2dp(
            requireContext(),
            DensityUtils.getScreenWidth(requireContext()) - DensityUtils.dp2px(requireContext(), 40)
        ).toFloat()

        mAdNativeExpressHelper = NativeAdHelper(requireActivity())

        mType = arguments?.getString(GOOD_REQUEST_PARAM, "") ?: ""
        // The activity is read only when present, so it stays null when the caller passed none.
        if (arguments?.getSerializable(CLASS_ACTIVITY) != null) {
            mClassActivity = arguments?.getSerializable(CLASS_ACTIVITY) as CommonService?
        }

        //创建并设置Adapter
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With gap handling off, invalidateSpanAssignments on each scroll-state change makes the
        // grid reassign spans, so items of different heights reflow instead of leaving holes.
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.rv_home_shop)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                manager.invalidateSpanAssignments()
            }
        })

        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter

        view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).setOnLoadMoreListener {
            loadData()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).setOnRefreshListener {
            // The adapter is reset first, so the following load requests from its reset page.
            mAdapter.clearAndReset()
            loadData()
        }
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item: HomeShopBean = adapter.data[position] as HomeShopBean
            when (adapter.getItemViewType(position)) {
                // Goods and activity items report a click event before navigating, while showcase
                // items navigate to good.target without reporting.
                MallGoodsAdapter.TYPE_GOODS -> {

                    item.goodAd?.let {
                        it.target?.let { it1 ->
                            reportCommonClickEvent("瀑布流活动")
                            AppRouter.navigate(requireContext(), it1)
                        }
                    }
                }
                MallGoodsAdapter.TYPE_SHOWCASE -> {
                    item.good?.let {
                        it.target?.let { it1 ->
                          AppRouter.navigate(requireContext(), it1)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The auto-refresh runs only while the adapter is on page 1, so returning after later
        // pages were loaded keeps the current list.
        if (mAdapter.getPage() == 1) {
            view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).autoRefresh()
        }
    }

    override fun needImmersionBar(): Boolean {
        return false
    }

    companion object {
        const val GOOD_REQUEST_PARAM = "GOOD_REQUEST_PARAM"
        /**
         * These argument keys are written by newInstance and read back in initView.
         */
        const val CLASS_ACTIVITY = "CLASS_ACTIVITY"

        /**
         * @param requestParam 接口请求参数，根据不同参数得到不用数据
         */
        fun newInstance(requestParam: String, classActivity: CommonService?): BaseAppFragment {
            val args = Bundle()
            args.putString(GOOD_REQUEST_PARAM, requestParam)
            args.putSerializable(CLASS_ACTIVITY, classActivity)
            val showcaseFragment = MallGoodsFragment()
            showcaseFragment.arguments = args
            return showcaseFragment
        }
    }
}

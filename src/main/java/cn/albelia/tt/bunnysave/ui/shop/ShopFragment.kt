/*
 * Shows a three-column grid of recommended goods under a title bar and a banner image, with
 * pull-to-refresh and load-more. Data comes from a fragment-scoped MineViewModel. Its goods list
 * is pushed whole into ShopAdapter, and its refresh-state stream closes the refresh layout's
 * refresh or load-more spinner. initView starts an automatic refresh and hands this fragment to
 * ShopRefreshListener as the refresh and load-more callback. Both initView and the state observer
 * look views up through requireView(), so they depend on the fragment's view existing when they
 * run.
 */
package cn.albelia.tt.bunnysave.ui.shop

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.shop.ShopRefreshListener
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.ui.BaseAppFragment
import cn.albelia.tt.bunnysave.ui.mine.MineViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import framework.app.base.common.general.util.image.loadImageWithWidth
import framework.app.base.basic.general.common.setVisible
import com.blankj.utilcode.util.ScreenUtils
import kotlinx.coroutines.launch

class ShopFragment : BaseAppFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_shop
    }
    override fun getPageName(): String {
        return "商品页"
    }


    /**
     * Because viewModels() is owned by this fragment, the goods and refresh state last only as
     * long as the fragment does.
     */
    private val mMineViewModel: MineViewModel by viewModels()

    /**
     * Created on first use, so the RecyclerView and the goods observer share this one adapter
     * instance.
     */
    val mAdapter by lazy {
        ShopAdapter()
    }

    override fun bindData() {
        // Each emission of recommendGoods is handed whole to the adapter.
        mMineViewModel.recommendGoods.observe(this){
            mAdapter.setNewData(it)
        }
        // Each handled state maps to one call on the refresh layout. Passing false marks that
        // refresh or load-more as failed, and NO_MORE_DATA stops further load-more. Any other
        // state is ignored.
        mMineViewModel.refreshStateLiveData.observe(this) { state ->
            when (state) {
                BaseViewModel.RefreshState.REFRESH_FAILED -> requireView().findViewById<SmartRefreshLayout>(R.id.smart).finishRefresh(false)
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> requireView().findViewById<SmartRefreshLayout>(R.id.smart).finishRefresh(true)
                BaseViewModel.RefreshState.LOAD_MORE_FAILED -> requireView().findViewById<SmartRefreshLayout>(R.id.smart).finishLoadMore(false)
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> requireView().findViewById<SmartRefreshLayout>(R.id.smart).finishLoadMore(true)
                BaseViewModel.RefreshState.NO_MORE_DATA -> requireView().findViewById<SmartRefreshLayout>(R.id.smart).setNoMoreData(true)
                else -> {}
            }
        }
    }

    /**
     * Always asks for page 1. The job runs in the fragment's lifecycleScope, so it is cancelled
     * when that lifecycle is destroyed.
     */
    fun loadGoods() = lifecycleScope.launch { mMineViewModel.fetchRecommendGoods(1) }

    override fun initView() {

        requireView().findViewById<TextView>(R.id.tv_title).apply {
            text="生活小管家推荐"
        }

        requireView().findViewById<ImageView>(R.id.iv_back).apply {
        setVisible()
    }
        requireView().findViewById<ImageView>(R.id.image).apply {
            // The banner drawable is sized to the full screen width.
            loadImageWithWidth(R.drawable.shop_test, ScreenUtils.getScreenWidth())
    }


        requireView().findViewById<RecyclerView>(R.id.rv_shop).apply {
        adapter=mAdapter
        layoutManager=GridLayoutManager(activity,3)
    }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart).apply {
        autoRefresh()
        setOnRefreshLoadMoreListener(ShopRefreshListener(this@ShopFragment))
    }
}


}

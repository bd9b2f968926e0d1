/*
 * Feeds the mine page's recommended goods list, choosing an ad row or a goods row for each item
 * from its wrapper; only view types and holder creation are defined here.
 */
package cn.albelia.tt.bunnysave.ui.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.RecommendGood
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewAdapter
import cn.albelia.tt.bunnysave.ui.mine.holder.BaseShowCaseViewHolder
import cn.albelia.tt.bunnysave.ui.mine.holder.ShowcaseAdHolder
import cn.albelia.tt.bunnysave.ui.mine.holder.ShowcaseGoodHolder

/**
 * 我的--推荐商品：goods rows, with a native ad row wherever the wrapper carries an ad
 */
class ShowcaseAdapter : BaseRecyclerViewAdapter<SatelLinkDataWrapper<RecommendGood>, BaseShowCaseViewHolder>() {

    /**
     * View type 1 marks a wrapper with a native ad and 0 a plain good; onCreateViewHolder relies
     * on the same two values.
     */
    override fun getItemViewType(position: Int) = if (mDataList[position].nativeAd != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShowCaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than 1 gets a goods holder.
        return if (viewType == 1) ShowcaseAdHolder(inflater.inflate(R.layout.item_view_home_goods_ad, parent, false))
        else ShowcaseGoodHolder(inflater.inflate(R.layout.item_view_mine_showcase, parent, false))
    }
}

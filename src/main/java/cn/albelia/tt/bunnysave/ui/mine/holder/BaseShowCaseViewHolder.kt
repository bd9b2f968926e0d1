/*
 * Fixes the bound data type for showcase rows, so the ad holder and the good holder share one base
 * over SatelLinkDataWrapper of RecommendGood.
 */
package cn.albelia.tt.bunnysave.ui.mine.holder

import android.view.View

import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.albelia.tt.bunnysave.model.beans.RecommendGood
import cn.albelia.tt.bunnysave.ui.BaseRecyclerViewHolder

abstract class BaseShowCaseViewHolder(itemView: View) : BaseRecyclerViewHolder<SatelLinkDataWrapper<RecommendGood>>(itemView)

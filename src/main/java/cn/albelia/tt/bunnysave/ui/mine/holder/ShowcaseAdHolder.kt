/*
 * Renders a showcase row that carries a native ad by passing the wrapper's nativeAd to
 * NativeAdHelper along with the ad_container card.
 */
package cn.albelia.tt.bunnysave.ui.mine.holder

import android.view.View

import androidx.cardview.widget.CardView

import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.RecommendGood

import app.sdk.core.ad.NativeAdHelper

class ShowcaseAdHolder(itemView: View) : BaseShowCaseViewHolder(itemView) {
    override fun bind(data: SatelLinkDataWrapper<RecommendGood>, position: Int) {
        // When nativeAd is null, nothing is bound and the container keeps whatever it already
        // held.
        data.nativeAd?.let { NativeAdHelper.bindAd(it, itemView.findViewById<CardView>(R.id.ad_container)) }
    }
}

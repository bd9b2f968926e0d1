package cn.briletia.gumpert.advertisment.model.bean

import cn.briletia.core.nebulae.model.bean.NebulaeAd

/** The ads that the app's own ad network serves for one position key. */
class SatelLinkAdGroup(val positionKey: String, val ads: List<NebulaeAd>)

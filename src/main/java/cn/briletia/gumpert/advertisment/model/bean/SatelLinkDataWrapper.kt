package cn.briletia.gumpert.advertisment.model.bean

import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd

/** What a list row holds: the page's own data, or an ad. */
enum class DataType { DATA, SATELLINK }

/**
 * One row of a list that mixes the page's data with ads: [data] for a DATA row, the SatelLink ad group or
 * the loaded native ad for a SATELLINK row.
 */
class SatelLinkDataWrapper<T>(
    val type: DataType,
    val data: T? = null,
    val adGroup: SatelLinkAdGroup? = null,
    val nativeAd: NebulaeNativeAd? = null
)

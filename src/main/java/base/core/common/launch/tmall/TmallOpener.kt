package base.core.common.launch.tmall

import cn.briletia.gumpert.ecommerce.BaseECommerceHelper

/**
 * 用天猫客户端打开链接
 */
object TmallOpener : BaseECommerceHelper("com.tmall.wireless", "tmall")

package base.core.common.launch.taobao

import cn.briletia.gumpert.ecommerce.BaseECommerceHelper

/**
 * 用淘宝客户端打开链接
 */
object TaobaoOpener : BaseECommerceHelper("com.taobao.taobao", "taobao")

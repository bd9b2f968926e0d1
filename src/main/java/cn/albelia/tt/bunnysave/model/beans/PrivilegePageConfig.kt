package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable
import java.util.ArrayList

/**
 * 特权页面配置
 */
data class PrivilegePageConfig(
        // 热门权益
        var hot_privileges: ArrayList<Privilege> = arrayListOf(),
        // 顶部轮播图
        var banners: ArrayList<PrivilegeService> = arrayListOf(),
        var search_link: CommonService? = null,
        // 右上角按钮
        var top_right: CommonService? = null,
        var categories: ArrayList<PrivilegesGroup> = arrayListOf()
) : Serializable

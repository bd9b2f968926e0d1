package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable

/**
 * 特权中心细致Bean
 */
data class PrivilegeService(var icon: String = "", // 图标
                            var caption: String = "", // 标题
                            var target: String = "", // 连接
                            var flag: String = "", // 标签
                            var title: String = ""
) : Serializable

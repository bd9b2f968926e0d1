package cn.albelia.tt.bunnysave.model.beans

import java.io.Serializable
import java.util.ArrayList

/**
 * 特权分组
 */
data class PrivilegesGroup(var id: Int = 0,// id
                           var name: String = "", // 名字
                           var description: String = "", // 简单描述
                           var privileges: ArrayList<Privilege> = arrayListOf()
) : Serializable

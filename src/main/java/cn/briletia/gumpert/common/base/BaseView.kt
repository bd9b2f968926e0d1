/*
 * Declares the two setup calls a page implements, initView and then bindData.
 */
package cn.briletia.gumpert.common.base

/**
 * 页面视图：先初始化控件，再绑定数据
 */
interface BaseView {

    fun initView()

    fun bindData()
}

/*
 * The two ways a router can be asked to open a link.
 */
package cn.briletia.gumpert.common.router

/**
 * 路由打开方式：http(s) 链接只在这两种方式下由内置浏览器打开
 */
enum class RouterFlags {
    FLAG_SHOW_IN_APP,
    FLAG_THIRD_PARTY_PAGE
}

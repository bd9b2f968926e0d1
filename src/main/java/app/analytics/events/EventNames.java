/*
 * Gathers the fixed event names sent to the analytics SDK, split between ordinary pages and
 * dialogs, each as either a click or a page view.
 */
package app.analytics.events;

import org.jetbrains.annotations.NotNull;

/**
 * 事件常量
 * 所有的event命名都为首字母大写的英文开始,以驼峰法命名
 */
public final class EventNames {

    /**
     * The constants are static and need no instance; this shared one holds no state.
     */
    @NotNull
    public final static EventNames instance = new EventNames();

// 事件类型(对应MobclickAgent中event_id字段)
    /* 点击*/
    @NotNull
    public final static String elementClick = "ElementClick";
    /* 页面浏览*/
    @NotNull
    public final static String pageBrowsing = "PageBrowsing";
    /* 对话框-点击*/
    @NotNull
    public final static String alertElementClick = "AlertElementClick";
    /* 对话框-页面浏览*/
    @NotNull
    public final static String alertPageBrowsing = "AlertPageBrowsing";

}

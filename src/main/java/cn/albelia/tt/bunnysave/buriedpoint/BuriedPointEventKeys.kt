package cn.albelia.tt.bunnysave.buriedpoint

/*
 页面：pageName
 模块：pageModule
 元素：elementName
 元素组：elementGroup
 点击位置：elementPosition
 链接：clickLink
 备注：remarks

    ownedApplication：
 自有应用=字符串，区分自有应用。枚举动态定义。
 二次跳转域名也需要区分。

    channel：
渠道号，区分多个小端，多个广告。SDK渠道，广告渠道..
 */
enum class BuriedPointEventKeys {
    /**
     * 页面
     */
    pageName,

    /**
     * 模块
     */
    pageModule,

    /**
      元素
     */
    elementName,

    /**
     *元素组：
     */
    elementGroup,

    /**
     * 点击位置：
     */
    elementPosition,

    /**
     * 链接：
     */
    clickLink,

    /**
     *备注
     */
    remarks,


    /**
     *自有应用
     */
    ownedApplication,

    /**
     * 渠道
     */
    channel

}

// Stand-in for Umeng share (com.umeng.umsdk:share-core): the platform enum, called values only.
package com.umeng.socialize.bean

enum class SHARE_MEDIA(val label: String) {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈")
}

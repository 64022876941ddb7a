/*
 * Holds a user's account and device details; each property defaults to zero or an empty string.
 */
package com.ixbelix.pat.api

data class UserInfoBean(
    val createTime: Long = 0,
    val deviceId: String = "",
    val deviceType: String = "",
    val deviceValue: String = "",
    var headUrl: String = "",
    var identity: Int = 0,
    val language: String = "",
    var loginName: String = "",
    val loginType: Int = 0,
    var nickName: String = "",
    val registerIp: String = "",
    val sex: String = "",
    val state: Int = 0,
    var trackId: String = "",
    val trialTimes: Int = 0,
    val uid: Int = 0,
    val updateTime: Long = 0,
    var expireTime: String = "",
    var isAdmin: Int = 0
)

/*
 * Shared app-wide constants: a string key, a captcha API path, a contact address, agreement and
 * policy page URLs, an action-request key, and four welfare type codes numbered 1 to 4.
 */
package com.ixbelix.pat.common

const val IS_GO_MAIN = "is_go_main"
const val URL_GRAPHICAL_CAPTCHA = "/api/open/local/graphical/captcha"
const val CONTACT_US = "contact@mail.example"
//用户协议
const val AGREEMENT = "http://h5.example/protocol/photos/agreement.html"
//服务条款
const val SERVICE_POLICY = "http://h5.example/protocol/photos/license.html"
//隐私政策
const val PRIVACY_POLICY = "http://h5.example/protocol/photos/privacy_zh.html"
//付费协议
const val PAY_PROTOCOL = "http://h5.example/protocol/call/pay_protocol.html"

//是否需要Action执行通知
const val ACTION_REQUEST = "ACTION_REQUEST"

const val WELFARE_TYPE_A = 1
const val WELFARE_TYPE_B = 2
const val WELFARE_TYPE_C = 3
const val WELFARE_TYPE_D = 4

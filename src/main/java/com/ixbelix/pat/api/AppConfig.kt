package com.ixbelix.pat.api

/**
 * App settings from app/init: `openGraphicalCaptcha == 1` turns the graphical captcha on.
 */
data class AppConfig(
    val openGraphicalCaptcha: Int = 0,
    val shareInfo: ShareInfo = ShareInfo()
)

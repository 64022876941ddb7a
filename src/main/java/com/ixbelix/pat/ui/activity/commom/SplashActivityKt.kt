@file:JvmName("SplashActivityKt")

package com.ixbelix.pat.ui.activity.commom

/**
 * As a millisecond timeout, 3000 means three seconds.
 */
private const val AD_TIME_OUT = 3000

/*
 * Drives the app's first start through AppTest's helpers. Confirming the privacy dialog must
 * finish the splash and hand over to MainActivity, whose single tab bar shows four titles in order
 * with a visible HomeFragment; a later launch must then start MainActivity directly. Refusing the
 * dialog must finish the splash.
 */
package com.ixbelix.pat

import com.flyco.tablayout.CommonTabLayout
import com.ixbelix.pat.ui.activity.commom.SplashActivity
import com.ixbelix.pat.ui.activity.main.MainActivity
import com.ixbelix.pat.ui.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SplashTest : AppTest() {

    @Test
    fun confirmingPrivacyPassesTheGuideAndOpensTheFourTabs() {
        val splash = launch()
        assertTrue(splash is SplashActivity)
        val privacy = dialog()
        assertTrue(texts(privacy.window!!.decorView).any { "《隐私政策》" in it })

        val main = startMain(splash)
        assertTrue(splash.isFinishing)
        val tabs = all<CommonTabLayout>(main.window.decorView).single()
        // Titles are read by index, so both their text and their order must match.
        assertEquals(listOf("首页", "福利", "随手拍", "我的"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        val home = main.supportFragmentManager.fragments.single { it.isVisible }
        assertTrue(home is HomeFragment)

        // The consent and the guide are remembered: the next start goes straight to MainActivity.
        launch()
        assertEquals(MainActivity::class.java.name, startedClass())
    }

    @Test
    fun cancellingPrivacyFinishesTheSplash() {
        val splash = launch()
        click(dialog(), "不同意")
        assertTrue(splash.isFinishing)
    }
}

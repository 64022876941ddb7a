/*
 * Builder languages that fill two tab widgets. For CommonTabLayout, each tab(...) call adds an
 * entity with a title and two icons, and all the entities are set at once. For a material
 * TabLayout, each title becomes a new text tab.
 */
package com.ixbelix.pat.ui.ext

import androidx.annotation.DrawableRes
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.google.android.material.tabs.TabLayout

class CommonTabData {
    internal val entities = ArrayList<CustomTabEntity>()

    fun tab(title: String, @DrawableRes selectedIcon: Int, @DrawableRes unselectedIcon: Int) {
        entities.add(object : CustomTabEntity {
            override fun getTabTitle(): String = title
            override fun getTabSelectedIcon(): Int = selectedIcon
            override fun getTabUnselectedIcon(): Int = unselectedIcon
        })
    }
}

/** Sets the tabs declared with tab(...). */
fun CommonTabLayout.tabData(init: CommonTabData.() -> Unit) {
    setTabData(CommonTabData().apply(init).entities)
}

class TabTitles {
    val tabs: MutableList<String> = mutableListOf()
}

/** Adds a tab for each title put into `tabs`. */
fun TabLayout.tabData(init: TabTitles.() -> Unit) {
    // Tabs are appended after any tabs the layout already has.
    TabTitles().apply(init).tabs.forEach { addTab(newTab().setText(it)) }
}

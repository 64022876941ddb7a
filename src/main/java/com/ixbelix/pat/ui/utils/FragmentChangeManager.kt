/*
 * Switches tabs with hide and show inside one FragmentManager transaction, so hidden fragments
 * keep their views and state.
 */
package com.ixbelix.pat.ui.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows one of [fragments] in the container and hides the others. Each fragment is added the
 * first time it is shown and then kept, never recreated. Starts on index 0.
 */
class FragmentChangeManager(
    private val fm: FragmentManager,
    private val containerViewId: Int,
    private val fragments: ArrayList<Fragment>
) {
    init {
        setFragments(0)
    }

    fun setFragments(index: Int) {
        val transaction = fm.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == index) {
                // Example with three fragments: the first setFragments(2) adds and shows index 2
                // and hides index 0, while index 1, never added, is left alone.
                if (!fragment.isAdded) transaction.add(containerViewId, fragment)
                transaction.show(fragment)
            } else if (fragment.isAdded) {
                transaction.hide(fragment)
            }
        }
        // Runs synchronously so that isAdded is current on the next call; allowing state loss lets
        // a switch go through after the state was saved.
        transaction.commitNowAllowingStateLoss()
    }
}

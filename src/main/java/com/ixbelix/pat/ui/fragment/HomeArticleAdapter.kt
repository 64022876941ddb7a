/*
 * Supplies one HomeArticleFragment page per category for a ViewPager2, handing each page its
 * category id through the fragment arguments.
 */
package com.ixbelix.pat.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixbelix.pat.api.CategoryBean

class HomeArticleAdapter(
    fragment: Fragment,
    private val categoryList: List<CategoryBean>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = categoryList.size

    override fun createFragment(position: Int): Fragment {
        return HomeArticleFragment().apply {
            arguments = Bundle().apply {
                // The key "categoryId" matches the name of the property that HomeArticleFragment
                // reads its id into.
                putInt("categoryId", categoryList[position].id)
            }
        }
    }
}

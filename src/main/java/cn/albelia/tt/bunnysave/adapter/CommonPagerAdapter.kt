/*
 * Backs a ViewPager with a list of fragments and optional titles, and keeps fragments alive by
 * showing and hiding them instead of destroying them. instantiateItem shows whatever fragment the
 * base class attaches, and destroyItem hides a fragment that is still in the list. getItemPosition
 * always returns POSITION_NONE, so each notifyDataSetChanged makes the pager request every page
 * again. refreshPages relies on this after clearFragments has removed the fragments and emptied
 * both lists.
 */
package cn.albelia.tt.bunnysave.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CommonPagerAdapter(private val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Pages in order. titles labels them by index and may be shorter than this list.
     */
    private val mFragments: MutableList<Fragment> by lazy { ArrayList<Fragment>() }
    private val titles: MutableList<String> by lazy { ArrayList<String>() }

    override fun destroyItem(container: ViewGroup, position: Int, objectItem: Any) {
        try {
            // The page's own fragment (objectItem), still held in the list, is only hidden, so it
            // keeps its state and view; one no longer in the list is torn down by the base class.
            if (mFragments.contains(objectItem)) {
                fragmentManager.beginTransaction().hide(objectItem as Fragment).commitAllowingStateLoss()
            }else {
                super.destroyItem(container, position, objectItem)
            }
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getItemId(position: Int): Long {
        // The id follows the fragment instance. The base class tags fragments by this id, so a new
        // instance at the same position gets a new tag and is not matched to the old fragment.
        return getItem(position).hashCode().toLong()
    }

    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A position past the end of titles, such as position 2 with two titles, falls back to the
        // base class, which returns null.
        return if (position <= titles.size - 1) {
            titles[position]
        } else {
            super.getPageTitle(position)
        }
    }

    fun getTitleArray(): Array<String> {
        return if (titles.size == 0) {
            emptyArray()
        } else {
            titles.toTypedArray()
        }
    }

    fun getFragmentList(): List<Fragment> {
        return mFragments
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        fragmentManager.beginTransaction().show(item as Fragment).commitAllowingStateLoss()
        return item
    }

    fun setFragmentsAndTitles(
        fragments: List<Fragment>,
        titles: List<String> = ArrayList()
    ): CommonPagerAdapter {
        this.mFragments.clear()
        this.mFragments.addAll(fragments)
        this.titles.clear()
        this.titles.addAll(titles)
        notifyDataSetChanged()
        return this
    }

    /**
     * Unlike setFragmentsAndTitles, this does not call notifyDataSetChanged, so the caller must do
     * that after adding pages.
     */
    fun addFragment(fragment: Fragment, title: String): CommonPagerAdapter {
        mFragments.add(fragment)
        titles.add(title)
        return this
    }

    fun clearFragments() {
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Every fragment in the manager is removed, not only this adapter's pages. All removals go
        // into one transaction that is committed synchronously.
        fragmentManager.fragments.forEach {
            fragmentTransaction.detach(it).remove(it)
        }

        fragmentManager.fragments.clear()
        fragmentTransaction.commitNowAllowingStateLoss()
        this.mFragments.clear()
        this.titles.clear()
    }

    fun refreshPages() {
        // With no pages there is nothing to clear, so no change notification is sent either.
        if (mFragments.size == 0) {
            return
        }
        clearFragments()
        notifyDataSetChanged()
    }

}

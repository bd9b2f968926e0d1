/*
 * Backs a ViewPager2 with a list of fragments plus title and subtitle lists that callers read by
 * index. Each set or clear method first removes the current fragments from the fragment manager,
 * then replaces the lists and calls notifyDataSetChanged. getItemId and containsItem key pages by
 * fragment hash, which lets the state adapter tell replaced pages from kept ones.
 */
package cn.albelia.tt.bunnysave.adapter

import android.annotation.SuppressLint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class CommonPagerAdapter2 constructor(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Pages in order. titles and subTitles are matched to them by index and may be shorter than
     * this list.
     */
    private val mFragments: MutableList<Fragment> by lazy { ArrayList<Fragment>() }

    private val titles: MutableList<String> by lazy { ArrayList<String>() }

    private val subTitles: MutableList<String> by lazy { ArrayList<String>() }

    override fun getItemCount(): Int {
        return mFragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return mFragments[position]
    }

    // The id follows the fragment instance, so a new fragment at the same position is created and
    // shown, and the one it replaces is removed.
    override fun getItemId(position: Int): Long = mFragments[position].hashCode().toLong()

    /**
     * Must agree with getItemId. An id counts as present only while some fragment in the list
     * hashes to it; otherwise the base class drops that page's fragment and saved state.
     */
    override fun containsItem(itemId: Long): Boolean = mFragments.any { it.hashCode().toLong() == itemId }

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

    @SuppressLint("NotifyDataSetChanged")
    fun setFragmentsAndTitles(
        fragments: List<Fragment>,
        titles: List<String> = ArrayList()
    ): CommonPagerAdapter2 {
        // clear the old fragments first
        this.mFragments.forEach {
            // Each removal is its own transaction and is committed allowing state loss, so it does
            // not throw if state has already been saved.
            fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        this.mFragments.clear()
        this.mFragments.addAll(fragments)
        this.titles.clear()
        this.titles.addAll(titles)
        notifyDataSetChanged()
        return this
    }


    /**
     * Same steps as setFragmentsAndTitles but also replaces subTitles, which setFragmentsAndTitles
     * leaves as they were.
     */
    fun setFragmentsTitlesAndSubTitles(
        fragments: List<Fragment>,
        titles: List<String> = ArrayList(),
        subTitles: List<String> = ArrayList()
    ): CommonPagerAdapter2 {
        // clear the old fragments first
        this.mFragments.forEach {
            fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }

        this.mFragments.clear()
        this.mFragments.addAll(fragments)
        this.titles.clear()
        this.titles.addAll(titles)
        this.subTitles.clear()
        this.subTitles.addAll(subTitles)

        notifyDataSetChanged()
        return this
    }

    /**
     * Does not notify the adapter, so the caller must call notifyDataSetChanged after adding.
     */
    fun addFragment(fragment: Fragment, title: String): CommonPagerAdapter2 {
        mFragments.add(fragment)
        titles.add(title)

        return this
    }

    /**
     * Removes each fragment in its own transaction, then empties the fragments and titles.
     * subTitles is left as it is.
     */
    fun clearAll() {
        for (item in mFragments) {
            fragmentManager.beginTransaction().remove(item).commitAllowingStateLoss()
        }
        mFragments.clear()
        titles.clear()
        notifyDataSetChanged()
    }

    fun getFragmentManager(): FragmentManager {
        return fragmentManager
    }

    fun getTitleAt(index: Int): CharSequence? {
        // An index past the end returns an empty string rather than null. For example, index 3
        // with three titles gives "".
        return if (index <= titles.size - 1) {
            titles[index]
        } else {
            ""
        }
    }

    fun getSubTitleAt(index: Int): CharSequence? {
        return if (index <= subTitles.size - 1) {
            subTitles[index]
        } else {
            ""
        }
    }

}

/*
 * Builds the main page's ViewPager2 pages from the list that setTabs receives. Each tab's type
 * picks its fragment, and the tab's hash serves as its item id, so a page survives a list refresh
 * while its tab hashes the same.
 */
package cn.albelia.tt.bunnysave.ui.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.albelia.tt.bunnysave.model.beans.MainPageTabType
import cn.albelia.tt.bunnysave.model.beans.TabInfo
import cn.albelia.tt.bunnysave.ui.home.HomeFragment
import cn.albelia.tt.bunnysave.ui.mall.MallFragment
import cn.albelia.tt.bunnysave.ui.mine.MineFragment
import cn.albelia.tt.bunnysave.ui.privilege.PrivilegeTabFragment
import cn.albelia.tt.bunnysave.ui.shop.ShopFragment
import cn.albelia.tt.bunnysave.ui.web.WebTabFragment

/**
 * 主页各 tab 的页面，按服务端配置的 tab 类型创建
 */
class MainPageTabAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private var tabs: List<TabInfo> = emptyList()

    fun setTabs(tabs: List<TabInfo>) {
        this.tabs = tabs
        // Rebinds every page; ViewPager2 then keeps fragments whose ids still pass containsItem
        // and drops the rest.
        notifyDataSetChanged()
    }

    /**
     * -1 when the config has no tab of this type.
     */
    fun positionOf(type: MainPageTabType): Int = tabs.indexOfFirst { MainPageTabType.fromValue(it.type) == type }

    override fun getItemCount(): Int = tabs.size

    // A tab keeps its page while the config names it the same way; a changed tab gets a new page.
    override fun getItemId(position: Int): Long = tabs[position].hashCode().toLong()

    /**
     * Must derive ids exactly as getItemId does, or ViewPager2 cannot match kept fragments to
     * tabs.
     */
    override fun containsItem(itemId: Long): Boolean = tabs.any { it.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        // Any other result of fromValue falls to HomeFragment.
        return when (MainPageTabType.fromValue(tab.type)) {
            MainPageTabType.MINE -> MineFragment()
            MainPageTabType.PRIVILEGE -> PrivilegeTabFragment()
            // A web tab loads the tab's target as its URL.
            MainPageTabType.WEB -> WebTabFragment().apply { setUrl(tab.target) }
            MainPageTabType.MALL -> MallFragment()
            MainPageTabType.SHOP -> ShopFragment()
            else -> HomeFragment()
        }
    }
}

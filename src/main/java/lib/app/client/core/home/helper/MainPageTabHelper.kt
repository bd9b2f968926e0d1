/*
 * Connects a TabLayout to a ViewPager2 through TabLayoutMediator. Each tab gets a custom view
 * whose title and icon come from the TabInfo at the same position. A selection listener swaps the
 * icon URL and the text color as the selection changes. The mediator is kept in the TabLayout's
 * tag, so a later bind can detach it first.
 */
package lib.app.client.core.home.helper

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.model.beans.TabInfo
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import framework.app.base.common.general.util.image.ImageLoader

/**
 * 主页底部 tab：标题和图标来自服务端配置，选中时换成选中图标和强调色
 */
object MainPageTabHelper {

    /**
     * tabs needs at least as many entries as the pager's adapter has items, because the mediator
     * and the listener both index it by tab position.
     */
    fun bind(tabs: List<TabInfo>, viewPager: ViewPager2, tabLayout: TabLayout) {
        // Binding again (a new config) replaces the earlier mediator and listeners.
        (tabLayout.tag as? TabLayoutMediator)?.detach()
        // Must come before attach: on attach the new mediator registers its own selection
        // listener, which this call would otherwise remove.
        tabLayout.clearOnTabSelectedListeners()
        val mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setCustomView(R.layout.item_main_tab)
            tab.customView?.findViewById<TextView>(R.id.tv_tab_title)?.text = tabs[position].title
            // The mediator builds tabs on attach and again whenever the adapter changes, so the
            // initial selected state is read from the pager's current item.
            showTab(tab, tabs[position], position == viewPager.currentItem)
        }
        tabLayout.tag = mediator
        mediator.attach()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab, tabs[tab.position], true)

            override fun onTabUnselected(tab: TabLayout.Tab) = showTab(tab, tabs[tab.position], false)

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun showTab(tab: TabLayout.Tab, info: TabInfo, selected: Boolean) {
        // A tab without the custom view is left untouched.
        val view = tab.customView ?: return
        ImageLoader.load(view.findViewById<ImageView>(R.id.iv_tab_icon), if (selected) info.onfocus_icon_url else info.icon_url)
        view.findViewById<TextView>(R.id.tv_tab_title).setTextColor(
            ContextCompat.getColor(view.context, if (selected) R.color.colorAccent else R.color.shell_text_primary)
        )
    }
}

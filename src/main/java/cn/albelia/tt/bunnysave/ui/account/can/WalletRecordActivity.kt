/*
 * Hosts a tabbed pager of wallet record pages that share one WalletViewModel. initView builds the
 * pager adapter and links the tab titles through TabLayoutMediator. bindData then hands the view
 * model to the adapter and, when the launching intent asks for it, moves to the second page.
 * Because mPagerAdapter is lateinit, bindData must run after initView.
 */
package cn.albelia.tt.bunnysave.ui.account.can

import android.view.View
import androidx.activity.viewModels
import app.ui.viewpager.ViewPagerUtils
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.ui.BaseAppActivity
import cn.albelia.tt.bunnysave.ui.account.can.adapter.WalletRecordPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.activity_wallet_record.*

class WalletRecordActivity : BaseAppActivity() {
    companion object {
        /**
         * This key is read as a boolean extra. When the extra is absent it counts as false, and
         * the first page stays selected.
         */
        const val EXTRA_SHOW_WITHDRAWAL_PAGE_KEY = "EXTRA_SHOW_WITHDRAWAL_PAGE"
    }

    // viewModels scopes this instance to the activity, so every page reached through the adapter
    // gets the same object.
    private val viewModel by viewModels<WalletViewModel>()

    private lateinit var mPagerAdapter: WalletRecordPagerAdapter

    override fun getPageName() = "返现记录"

    override fun getLayoutId() = R.layout.activity_wallet_record

    override fun bindData() {
        mPagerAdapter.setViewModel(viewModel)
        if (intent.getBooleanExtra(EXTRA_SHOW_WITHDRAWAL_PAGE_KEY, false)) {
            // Index 1 is the second page, and passing true animates the move to it.
            view_pager.setCurrentItem(1, true)
        }
    }

    override fun initView() {
        tv_title.text = getPageName()
        iv_back.setOnClickListener(::onBackClick)

        view_pager.apply {
            ViewPagerUtils.disableViewPager2OverScroll(this)

            mPagerAdapter = WalletRecordPagerAdapter(this@WalletRecordActivity)
            adapter = mPagerAdapter

            // The mediator asks getTabTitle for each position's text. attach must come after the
            // adapter is set, because TabLayoutMediator throws when the ViewPager2 has no adapter.
            TabLayoutMediator(tab_layout, this) { tab: TabLayout.Tab, position: Int ->
                tab.text = mPagerAdapter.getTabTitle(position)
            }.attach()
        }
    }

    private fun onBackClick(view: View?) {
        onBackPressed()
    }
}

/*
 * Provides a pager with exactly two pages: position 0 becomes a WalletRecordFragment.Receipt and
 * position 1 a WalletRecordFragment.Withdrawal. Each page is given the shared WalletViewModel
 * before it is returned. getTabTitle returns the label for the same positions, so tabs and pages
 * line up.
 */
package cn.albelia.tt.bunnysave.ui.account.can.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.albelia.tt.bunnysave.ui.account.can.WalletRecordFragment
import cn.albelia.tt.bunnysave.ui.account.can.WalletViewModel

class WalletRecordPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    /**
     * This must be set through setViewModel before the pager asks for its first page; otherwise
     * createFragment throws on reading the uninitialized lateinit.
     */
    private lateinit var mViewModel: WalletViewModel

    fun setViewModel(viewModel: WalletViewModel) {
        mViewModel = viewModel
    }

    override fun getItemCount(): Int = 2
    override fun createFragment(position: Int): Fragment {
        // 创建对应的Fragment实例
        val fragment = if (position == 0) {
            WalletRecordFragment.Receipt()
        } else {
            WalletRecordFragment.Withdrawal()
        }

        // 设置ViewModel引用
        fragment.setViewModel(mViewModel)
        return fragment
    }
    /**
     * Any position other than 0 gets the withdrawal title, which matches how createFragment picks
     * the Withdrawal page.
     */
    fun getTabTitle(position: Int): String = if (position == 0) "已返现" else "已提现"
}

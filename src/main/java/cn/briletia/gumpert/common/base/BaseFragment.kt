/*
 * Base fragment that inflates its layout without attaching it, because the fragment manager adds
 * it. Once the view exists, it calls initView, initData, bindData and setListener in that order.
 */
package cn.briletia.gumpert.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base Fragment
 */
abstract class BaseFragment : Fragment(), BaseView {

    abstract fun getLayoutId(): Int
    open fun initData() {}
    open fun setListener() {}
    abstract fun getPageName(): String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initData()
        bindData()
        setListener()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 兼容异形屏
     */
    fun setNotch(view: View, notchPadding: Int) {
        // Sets only the top padding to the notch height, which clears any left, right and bottom
        // padding.
        view.setPadding(0, notchPadding, 0, 0)
    }

    fun setNotch(view: ViewGroup, notchPadding: Int) {
        view.setPadding(0, notchPadding, 0, 0)
    }
}

/*
 * Wraps PermissionX: request builds a Scope from the caller's block, and ask runs one PermissionX
 * request, then picks one Scope callback from the flags it recorded. A rationale handler receives
 * a Request whose proceed asks for the same permissions again, with explanation turned off for
 * that second round.
 */
package lib.base.utils.permission.request

import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX

/**
 * 运行时权限请求（基于 PermissionX）：结果分为授予、拒绝、需要说明理由、不再询问四种
 */
object PermissionRequester {

    /**
     * permissions holds only the denied ones for which PermissionX offered an explanation.
     */
    class Request(val permissions: List<String>, private val retry: () -> Unit) {
        /** 用户看过理由后再次请求 */
        fun proceed() = retry()
    }

    class Scope {
        internal var granted: () -> Unit = {}
        internal var denied: () -> Unit = {}
        /**
         * Null means no handler, and then a denial goes straight to never-ask or denied handling.
         */
        internal var rationale: ((Request) -> Unit)? = null
        internal var neverAskAgain: (() -> Unit)? = null

        fun onGranted(block: () -> Unit) { granted = block }
        fun onDenied(block: () -> Unit) { denied = block }
        fun onShowRationale(block: (Request) -> Unit) { rationale = block }
        fun onNeverAskAgain(block: () -> Unit) { neverAskAgain = block }
    }

    fun request(activity: FragmentActivity, permissions: Array<String>, block: (Scope) -> Unit) {
        val scope = Scope().also(block)
        ask(activity, permissions.toList(), scope, true)
    }

    private fun ask(activity: FragmentActivity, permissions: List<String>, scope: Scope, explain: Boolean) {
        // PermissionX's callbacks set both flags, and the result lambda reads them once the
        // request completes.
        var reasonList: List<String>? = null
        var neverAsk = false
        PermissionX.init(activity).permissions(permissions)
            .onExplainRequestReason { _, deniedList -> if (explain) reasonList = deniedList }
            .onForwardToSettings { _, _ -> neverAsk = true }
            .request { allGranted, _, _ ->
                val reasons = reasonList
                val rationale = scope.rationale
                // Checked in this order: all granted; then the rationale, if a list and a handler
                // both exist; then never-ask, if flagged and handled; otherwise denied.
                when {
                    allGranted -> scope.granted()
                    reasons != null && rationale != null ->
                        rationale(Request(reasons) { ask(activity, permissions, scope, false) })
                    neverAsk && scope.neverAskAgain != null -> scope.neverAskAgain!!()
                    else -> scope.denied()
                }
            }
    }
}

package cn.albelia.tt.bunnysave.ui.main.dialog

/**
 * 主页弹窗排队：同一时间只显示一个，前一个关闭（showNext）后再显示下一个；
 * 当时没能显示的（页面不在前台）留在队首，下次再试
 */
object MainPageDialogQueue {

    enum class DialogType {
        SEARCH,
        TOKEN
    }

    private val waiting = ArrayList<Pair<DialogType, () -> Boolean>>()

    private var showing: DialogType? = null

    /**
     * show returns whether the dialog was shown.
     */
    fun enqueue(type: DialogType, show: () -> Boolean) {
        waiting.add(type to show)
        // A new dialog shows at once only when none is showing; otherwise it waits for showNext.
        if (showing == null) {
            showNext()
        }
    }

    /**
     * Called when the shown dialog is dismissed.
     */
    fun showNext() {
        // showing is cleared first, so if the head can't be shown, the queue stays open for the
        // next enqueue or showNext.
        showing = null
        val next = waiting.firstOrNull() ?: return
        // When show returns false, the entry stays at the head and is tried again before anything
        // queued after it.
        if (next.second()) {
            waiting.remove(next)
            showing = next.first
        }
    }

    /**
     * A new main page starts with nothing shown or waiting.
     */
    fun clear() {
        waiting.clear()
        showing = null
    }
}

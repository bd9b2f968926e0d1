/*
 * A TextWatcher whose only action is the afterTextChanged block set inside the builder lambda; the
 * before-change and on-change hooks do nothing.
 */
package common.core.base.util.view.ext.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 输入监听的简写：editText.textWatcher { afterTextChanged { } }
 */
class TextWatcherBuilder : TextWatcher {

    private var afterChanged: ((Editable?) -> Unit)? = null

    fun afterTextChanged(block: (Editable?) -> Unit) {
        // A second call replaces the first block; if the block is never set, changes are ignored.
        afterChanged = block
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        afterChanged?.invoke(s)
    }
}

fun EditText.textWatcher(init: TextWatcherBuilder.() -> Unit) {
    addTextChangedListener(TextWatcherBuilder().apply(init))
}

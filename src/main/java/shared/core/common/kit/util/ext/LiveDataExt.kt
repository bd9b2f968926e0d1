/*
 * Appends by posting a new list and leaves the previous value unmodified; postValue allows calls
 * from any thread.
 */
package shared.core.common.kit.util.ext

import androidx.lifecycle.MutableLiveData

/**
 * 在已有列表后追加并通知观察者
 */
fun <T> MutableLiveData<ArrayList<T>>.appendToLiveData(list: List<T>) {
    val merged = ArrayList(value.orEmpty())
    merged.addAll(list)
    postValue(merged)
}

package cn.briletia.gumpert.common.base

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.collection.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.common.util.tools.Logger
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    enum class UiState {
        /**
         * 不做处理
         */
        IGNORE,
        /**
         * 加载当中
         */
        IS_LOADING,
        /**
         * 加载失败
         */
        IS_ERROR,
        /**
         * 加载成功
         */
        IS_SUCCESS
    }

    enum class RefreshState {
        /**
         * 不做处理
         */
        IGNORE,
        /**
         * 正在加载
         */
        LOADING_MORE,
        /**
         * 正在刷新
         */
        REFRESHING,
        /**
         * 刷新成功
         */
        REFRESH_SUCCESS,
        /**
         * 刷新失败
         */
        REFRESH_FAILED,
        /**
         * 没有更多数据
         */
        NO_MORE_DATA,
        /**
         * 加载成功
         */
        LOAD_MORE_SUCCESS,
        /**
         * 加载失败
         */
        LOAD_MORE_FAILED;

        companion object {
            /**
             * Page 1 or less means a refresh; any higher page is load-more. For example page 0 or
             * 1 gives REFRESHING, page 2 gives LOADING_MORE.
             */
            fun getLoadingState(page: Int): RefreshState =
                if (page <= 1) REFRESHING else LOADING_MORE

            fun getSuccessState(page: Int): RefreshState =
                if (page <= 1) REFRESH_SUCCESS else LOAD_MORE_SUCCESS

            fun getFailedState(page: Int): RefreshState =
                if (page <= 1) REFRESH_FAILED else LOAD_MORE_FAILED
        }
    }

    val _uiState = MutableLiveData(UiState.IGNORE)
    val uiStateLiveData: LiveData<UiState> = _uiState

    val _refreshState = MutableLiveData(RefreshState.IGNORE)
    val refreshStateLiveData: LiveData<RefreshState> = _refreshState

    // Other names the pages use for the two LiveData above
    val uiState: LiveData<UiState> get() = uiStateLiveData
    val refreshStateData: LiveData<RefreshState> get() = refreshStateLiveData
    fun getRefreshState(): LiveData<RefreshState> = refreshStateLiveData
    @JvmName("refreshStateLive")
    fun getRefreshStateLiveData(): LiveData<RefreshState> = refreshStateLiveData

    private val jobs = ArrayMap<String, Job>()

    fun launch(tag: String, block: suspend () -> Unit) {
        // Starting a job under a key that is still running cancels the older job, so only the
        // latest call per key goes on.
        if (jobs[tag] != null) {
            Logger.log("ViewModelLaunch", "cancel  job  $tag")
            jobs[tag]!!.cancel()
        }

        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            block()
            // Runs only if block finishes without throwing or cancellation; a cancelled or failed
            // job keeps its entry until the key is launched again or onCleared runs.
            jobs.remove(tag)
            // Checked once the values that block posted are applied, so a posted failure is not
            // read as a refresh still running and replaced by a success.
            ArchTaskExecutor.getInstance().postToMainThread { checkRefreshFinished() }
        }
        // Stored before the lazy job starts, so the remove inside it comes later than this line
        // even when the block finishes without suspending.
        jobs[tag] = job
        job.start()
    }

    fun launchSilent(tag: String, block: suspend () -> Unit) = launch(tag, block)

    fun checkRefreshFinished() {
        // REFRESH_SUCCESS is posted only once every tracked job has finished while the state is
        // still REFRESHING.
        if (_refreshState.value == RefreshState.REFRESHING && jobs.isEmpty()) {
            _refreshState.postValue(RefreshState.REFRESH_SUCCESS)
        }
    }

    open fun observeLifecycle(owner: LifecycleOwner) {
    }

    public override fun onCleared() {
        super.onCleared()
        // Only forgets the jobs; viewModelScope cancels them itself when the ViewModel is cleared.
        jobs.clear()
    }
}

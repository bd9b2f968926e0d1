/*
 * Runs the main page's clipboard lookups in the background and hands their results to the page
 * through two LiveData streams. Every search result, success or failure, goes to
 * searchResultLiveData. A token exchange emits on tokenInfoLiveData only when it succeeds and
 * carries popup info.
 */
package cn.albelia.tt.bunnysave.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.remote.AppApi
import cn.briletia.core.base.net.APIResult
import cn.briletia.gumpert.common.base.BaseViewModel
import cn.albelia.tt.bunnysave.model.beans.KeyWordSearchResult
import cn.albelia.tt.bunnysave.model.beans.TokenInfo
import lib.common.core.location.CityManager

/**
 * 主页剪贴板弹窗的数据：搜索结果和本应用口令兑换出的弹窗内容
 */
class MainPageDialogsViewModel : BaseViewModel() {

    private val searchResult = MutableLiveData<APIResult<KeyWordSearchResult>>()
    val searchResultLiveData: LiveData<APIResult<KeyWordSearchResult>> = searchResult

    private val tokenInfo = MutableLiveData<TokenInfo>()
    val tokenInfoLiveData: LiveData<TokenInfo> = tokenInfo

    /**
     * type 1: a link from a white-listed domain, 2: a Taobao token, 3: search text
     */
    fun dispatch(type: Int, content: String) {
        launch("search") {
            // The whole APIResult is posted, so observers also see failed searches.
            searchResult.value = AppApi.searchKeyWords(type, content)
        }
    }

    /**
     * A token with no popup, or a failed exchange, shows nothing.
     */
    fun dispatchBriletiaToken(token: String) {
        launch("token") {
            // Uses the current city's id, or 1 when no city is known.
            val result = AppApi.exchangeToken(CityManager.currentCity()?.id ?: 1, token)
            if (result is APIResult.Success) {
                result.data.popup_info?.let { tokenInfo.value = it }
            }
        }
    }
}

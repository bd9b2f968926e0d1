/*
 * Retrofit suspend calls for shared app data: clipboard token lookup, startup config, popup
 * windows and keyword search. All arguments go in the query string. Two calls are keyed by the
 * city id, and the popup and search calls are keyed by type strings or numbers.
 */
package cn.albelia.tt.bunnysave.net.services

import cn.briletia.gumpert.common.net.APIResponse
import cn.albelia.tt.bunnysave.model.beans.AppConfig
import cn.albelia.tt.bunnysave.model.beans.EventDialogInfo
import cn.albelia.tt.bunnysave.model.beans.KeyWordSearchResult
import cn.albelia.tt.bunnysave.model.beans.TokenResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AppCommonService {

	/**
	 * Sends the city id and the raw token text together, and the response comes back as a
	 * TokenResponse.
	 */
	@GET("api/merkava/clipboard/token")
	suspend fun getClipboardToken(
		@Query("city_id") cityCode: Int,
		@Query("token") token: String,
	): APIResponse<TokenResponse>

	@GET("api/merkava/config/init")
	suspend fun getAppConfig(
		@Query("city_id") cityCode: Int
	): APIResponse<AppConfig>

	@GET("api/merkava/popup_windows")
	suspend fun getPopupWindows(
		@Query("page_type") pageType: String,
		@Query("type") type: String
	): APIResponse<EventDialogInfo>

	@GET("api/merkava/search/rc")
	suspend fun searchKeyWords(
		@Query("type") type: Int,
		@Query("key_word") keyWord: String,
	): APIResponse<KeyWordSearchResult>
}

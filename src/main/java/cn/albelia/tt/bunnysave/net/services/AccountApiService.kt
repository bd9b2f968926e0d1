/*
 * Retrofit interface of suspend calls for sign-in, SMS codes, messages, user info and account
 * deletion, each wrapping its payload in APIResponse. Every argument travels as a URL query
 * parameter, even on the POST calls, so none of these requests has a body. They must be called
 * from a coroutine.
 */
package cn.albelia.tt.bunnysave.net.services

import cn.briletia.gumpert.common.net.APIResponse
import cn.albelia.tt.bunnysave.model.beans.LoginResponse
import cn.albelia.tt.bunnysave.model.beans.MessageGroup
import cn.albelia.tt.bunnysave.model.beans.UserInfoResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApiService {

	@POST("api/merkava/login")
	suspend fun login(
		@Query("city_id") cityId: Int,
		@Query("mobile") mobile: String,
		@Query("sms_code") smsCode: String,
	): APIResponse<LoginResponse>

	/**
	 * Sends the WeChat code together with mobile and smsCode in one request.
	 */
	@POST("api/merkava/wechat/login")
	suspend fun loginWithWechat(
		@Query("city_id") cityId: Int,
		@Query("code") wxCode: String,
		@Query("mobile") mobile: String,
		@Query("sms_code") smsCode: String
	): APIResponse<LoginResponse>

	@GET("api/merkava/messages")
	suspend fun getMessages(
		@Query("page") page: Int
	): APIResponse<MessageGroup>

	/**
	 * The captcha id and code must go with the mobile number, and type is passed through
	 * unchanged.
	 */
	@GET("api/merkava/sms")
	suspend fun sendSmsCode(
		@Query("mobile") mobile: String,
		@Query("type") type: Int,
		@Query("captcha_id") captchaId: String,
		@Query("captcha_code") captchaCode: String
	): APIResponse<Any>

	@POST("api/merkava/mobile_validate/login")
	suspend fun loginByMobileValidate(@Query("code") smsCode: String): APIResponse<LoginResponse>

	@GET("api/merkava/user_info")
	suspend fun getUserInfo(): APIResponse<UserInfoResponse>

	/**
	 * This call changes account state even though it uses GET, and its payload may be null.
	 */
	@GET("api/merkava/delete_user")
	suspend fun deleteUser(): APIResponse<Any?>
}

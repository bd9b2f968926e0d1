/*
 * Retrofit suspend calls for the wallet: balance, ledger pages, withdrawal accounts, withdrawals,
 * withdrawal config and WeChat binding. All arguments travel as query parameters. Two paths are
 * shared by verb: rc_account saves with POST and updates with PUT, and withdrawals lists with GET
 * and creates with POST. The paged calls take a page number and leave its starting value to the
 * caller.
 */
package cn.albelia.tt.bunnysave.net.services

import cn.briletia.gumpert.common.net.APIResponse
import cn.albelia.tt.bunnysave.model.beans.PaymentDetailsBean
import cn.albelia.tt.bunnysave.model.beans.ReceiptInfo
import cn.albelia.tt.bunnysave.model.beans.TaskRewardInfo
import cn.albelia.tt.bunnysave.model.beans.UserInfoResponse
import cn.albelia.tt.bunnysave.model.beans.WalletInfo
import cn.albelia.tt.bunnysave.model.beans.WalletMoneySavedInfo
import cn.albelia.tt.bunnysave.model.beans.WithdrawalAccountEditResponse
import cn.albelia.tt.bunnysave.model.beans.WithdrawalConfig
import cn.albelia.tt.bunnysave.model.beans.WithdrawalInfo
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface WalletApiService {

	@GET("api/merkava/wallet_list")
	suspend fun getPaymentDetails(): APIResponse<PaymentDetailsBean>

	@GET("api/merkava/wallet")
	suspend fun getWallet(): APIResponse<WalletInfo>

	@GET("api/merkava/save_money")
	suspend fun getMoneySaved(
		@Query("page") page: Int
	): APIResponse<WalletMoneySavedInfo>

	@GET("api/merkava/task_reward")
	suspend fun getTaskRewards(
		@Query("page") page: Int
	): APIResponse<TaskRewardInfo>

	@GET("api/merkava/rclist")
	suspend fun getReceiptList(
		@Query("page") page: Int,
	): APIResponse<ReceiptInfo>

	/**
	 * Same path as saveWithdrawalAccount; only the PUT verb makes this an update.
	 */
	@PUT("api/merkava/rc_account")
	suspend fun updateWithdrawalAccount(
		@Query("real_name") realName: String,
		@Query("account_number") accountNumber: String,
	): APIResponse<WithdrawalAccountEditResponse>

	@GET("api/merkava/withdrawals")
	suspend fun getWithdrawals(
		@Query("page") page: Int,
	): APIResponse<WithdrawalInfo>

	/**
	 * The amount Float is written with toString, so 10f goes out as "10.0". The response payload
	 * is untyped Any.
	 */
	@POST("api/merkava/withdrawals")
	suspend fun createWithdrawal(
		@Query("type") type: Int,
		@Query("amount") amount: Float,
		@Query("account_way") accountWay: String,
		@Query("account_id") accountId: Int,
	): APIResponse<Any>

	@POST("api/merkava/rc_account")
	suspend fun saveWithdrawalAccount(
		@Query("real_name") realName: String,
		@Query("account_number") accountNumber: String,
	): APIResponse<WithdrawalAccountEditResponse>

	/**
	 * Fetched with POST and no parameters, unlike the other read calls here.
	 */
	@POST("api/merkava/withdrawal_config")
	suspend fun getWithdrawalConfig(): APIResponse<WithdrawalConfig>

	/**
	 * The WeChat code goes in the query string, and the response is a full UserInfoResponse.
	 */
	@POST("api/merkava/wechat/bind")
	suspend fun bindWechat(@Query("code") wxCode: String): APIResponse<UserInfoResponse>
}

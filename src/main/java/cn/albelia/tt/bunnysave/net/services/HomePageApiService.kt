/*
 * Retrofit suspend calls for home and shopping page data: page configs and paged goods lists. The
 * two config calls take an X-Cache header that callers can switch. Both goods lists come back as
 * HomeRecommendsGoods, so one model serves both sources.
 */
package cn.albelia.tt.bunnysave.net.services

import cn.briletia.gumpert.common.net.APIResponse
import cn.albelia.tt.bunnysave.model.beans.HomePageInfo
import cn.albelia.tt.bunnysave.model.beans.HomeRecommendsGoods
import cn.albelia.tt.bunnysave.model.beans.ShopConfig
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface HomePageApiService {

	/**
	 * The header is always sent, and Retrofit writes the Boolean as "false" unless the caller
	 * passes true.
	 */
	@GET("api/merkava/homeconf")
	suspend fun getHomePageInfo(@Header("X-Cache") cache: Boolean = false): APIResponse<HomePageInfo>

	@GET("api/merkava/supplier/goods")
	suspend fun getSupplierGoods(
		@Query("param") shopId: String,
		@Query("page") page: Int,
	): APIResponse<HomeRecommendsGoods>

	@GET("api/merkava/shopping/conf")
	suspend fun getShopConfig(@Header("X-Cache") cache: Boolean = false): APIResponse<ShopConfig>

	@GET("api/merkava/home/goods")
	suspend fun getHomeGoods(
		@Query("type") type: Int,
		@Query("supplier_name") supplierName: String,
		@Query("page") page: Int,
	): APIResponse<HomeRecommendsGoods>
}

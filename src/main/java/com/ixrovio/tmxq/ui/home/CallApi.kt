/*
 * Declares Retrofit endpoints as suspend functions for room entry, home listings, follows and
 * friends, call matching and the call lifecycle, free-call coupons, user lookup and rank pages.
 * Most take a loose HashMap that Retrofit spreads into the query string (@QueryMap) or a form body
 * (@FieldMap), while four take typed @Query or @Field arguments. Replies come wrapped in
 * ServiceResult, except the game list and the three rank-page calls, which use HttpModel.
 */
package com.ixrovio.tmxq.ui.home

import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.coroutine.HttpModel
import com.pelridor.xchat_core.bean.MatchInfo
import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo
import com.pelridor.xchat_core.user.bean.AttentionInfo
import com.pelridor.xchat_core.user.bean.BosonFriendEnitity
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.ui.home.bean.VideoInfoWrap
import com.ixrovio.tmxq.ui.home.dialog.GameDialog
import com.ixrovio.tmxq.ui.home.match.info.MatchTargetInfo
import com.ixrovio.tmxq.ui.me.ChangeRankBean
import com.ixrovio.tmxq.ui.onetoone.bean.CallStartInfo
import com.ixrovio.tmxq.ui.onetoone.bean.VideoCallPriceInfo
import com.ixrovio.tmxq.ui.onetoone.model.FreeCouponViewModel
import com.ixrovio.tmxq.ui.ranklist.LastRankModel
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CallApi {
    @POST("/room/enter/fail/handle")
    @FormUrlEncoded
    suspend fun handleEnterFail(@FieldMap params: HashMap<String, Any>):ServiceResult<Any>

    /**
     * Although this is a POST, the map goes into the URL as query parameters rather than into a
     * form body.
     */
    @POST("/home/v4/videoRoom")
    suspend fun videoRoom(@QueryMap params: HashMap<String, Any>):ServiceResult<VideoInfoWrap>

    @GET("/home/get/countryGroup")
    suspend fun countryGroup(@QueryMap params: HashMap<String, Any>):ServiceResult<List<CountryGroupInfo>>

    @GET("/home/v2/getFollow")
    suspend fun getFollow(@QueryMap params: HashMap<String, Any>):ServiceResult<List<AttentionInfo>>

    /**
     * The single uid is sent as a form field, for example uid=42.
     */
    @POST("/pea/listPeaGame")
    @FormUrlEncoded
    suspend fun listPeaGame(@Field("uid") uid : Long):HttpModel<List<GameDialog.GameResponse>>

    @POST("/call/price/list")
    @FormUrlEncoded
    suspend fun getCallPriceList(@FieldMap params: HashMap<String, Any>):ServiceResult<VideoCallPriceInfo>

    /**
     * The call endpoints from here through endCall all take a query map. MatchInfo comes back from
     * prepare, cancel, success and end alike.
     */
    @GET("/call/prepareMatch")
    suspend fun prepareMatch(@QueryMap params: HashMap<String, Any>):ServiceResult<MatchInfo>

    @GET("/call/cancelMatch")
    suspend fun cancelMatch(@QueryMap params: HashMap<String, Any>):ServiceResult<MatchInfo>

    @GET("/call/match")
    suspend fun matchCall(@QueryMap params: HashMap<String, Any>):ServiceResult<MatchTargetInfo>

    @GET("/call/start")
    suspend fun startCall(@QueryMap params: HashMap<String, Any>):ServiceResult<CallStartInfo>

    @GET("/call/success")
    suspend fun callSuccess(@QueryMap params: HashMap<String, Any>):ServiceResult<MatchInfo>

    @GET("/call/detail/submit")
    suspend fun submitCallDetail(@QueryMap params: HashMap<String, Any>):ServiceResult<Any>

    @GET("/call/end")
    suspend fun endCall(@QueryMap params: HashMap<String, Any>):ServiceResult<MatchInfo>

    @GET("/bestfriend/bestFriendList")
    suspend fun bestFriendList(@QueryMap params: HashMap<String, Any>):ServiceResult<List<BosonFriendEnitity>>

    @GET("/call/notifyInCall")
    suspend fun notifyInCall(@QueryMap params: HashMap<String, Any>):ServiceResult<MatchTargetInfo>

    /**
     * The reply maps to FreeCardInfo, which FreeCardViewModel pushes to its coupon flow. A
     * non-null result there opens the free-card dialog.
     */
    @GET("/call/couponCheckIn")
    suspend fun couponCheckIn(@QueryMap params: HashMap<String, Any>):ServiceResult<FreeCardInfo>

    @GET("/user/get/by/id")
    suspend fun getUserById(@QueryMap params: HashMap<String, Any>):ServiceResult<UserInfo>

    @GET("/call/accept")
    suspend fun acceptCall(@QueryMap params: HashMap<String, Any>):ServiceResult<MatchInfo>

    @GET("/call/matchPoolDetail")
    suspend fun matchPoolDetail(@QueryMap params: HashMap<String, Any>):ServiceResult<MatchInfo>

    @GET("/call/refuse")
    suspend fun refuseCall(@QueryMap params: HashMap<String, Any>):ServiceResult<MatchInfo>

    @GET("/home/v4/pkRoom")
    suspend fun pkRoom(@QueryMap params: HashMap<String, Any>):ServiceResult<VideoInfoWrap>

    /**
     * The three rank-page calls share the query names isGlobal, type and uid and the LastRankModel
     * reply. The Boolean is sent as the text true or false.
     */
    @GET("/rank/getPreH5")
    suspend fun getPreH5(@Query("isGlobal") isGlobal: Boolean,
                         @Query("type") type: Int,
                         @Query("uid") uid: Long,
    ):HttpModel<LastRankModel>

    @GET("/rank/getRoomRankPreH5")
    suspend fun getRoomRankPreH5(@Query("isGlobal") isGlobal: Boolean,
                                 @Query("type") type: Int,
                                 @Query("uid") uid: Long,):HttpModel<LastRankModel>

    @GET("/rank/getLuckyGiftRankTop")
    suspend fun getLuckyGiftRankTop(@Query("isGlobal") isGlobal: Boolean,
                                    @Query("type") type: Int,
                                    @Query("uid") uid: Long,):HttpModel<LastRankModel>

    @GET("/call/couponFreeCall")
    suspend fun couponFreeCall(@QueryMap params: HashMap<String, Any>):ServiceResult<FreeCouponViewModel.FreeCallInfo>

    @GET("/chargeprod/rank")
    suspend fun chargeRank(@QueryMap params: HashMap<String, Any>):ServiceResult<ChangeRankBean>

}

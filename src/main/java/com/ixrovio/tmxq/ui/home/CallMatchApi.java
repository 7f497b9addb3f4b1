package com.ixrovio.tmxq.ui.home;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.coroutine.HttpModel;
import com.pelridor.xchat_core.bean.MatchInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.ui.home.bean.VideoInfoWrap;
import com.ixrovio.tmxq.ui.home.dialog.GameDialog;
import com.ixrovio.tmxq.ui.home.match.info.MatchTargetInfo;
import com.ixrovio.tmxq.ui.onetoone.bean.CallStartInfo;
import com.ixrovio.tmxq.ui.onetoone.bean.VideoCallPriceInfo;
import com.ixrovio.tmxq.ui.onetoone.model.FreeCouponViewModel;
import com.ixrovio.tmxq.ui.ranklist.LastRankModel;

import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit API declared in Java as Kotlin suspend functions: each method takes a trailing
 * Continuation and returns Object, which Retrofit treats as suspend. Most replies come wrapped in
 * ServiceResult, but getPreRank, getRoomRankPre and listPeaGame use HttpModel, so callers unwrap
 * them differently.
 */
public interface CallMatchApi {

    /**
     * 发起匹配
     *
     * @param map
     * @param kt
     * @return
     */
    @GET("/call/match")
    Object callMatch(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<MatchTargetInfo>> kt);


    /**
     * 取消匹配
     *
     * @param map
     * @param kt
     * @return
     */
    @GET("/call/cancelMatch")
    Object cancelMatch(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<MatchInfo>> kt);

    /**
     * 匹配成功通知
     *
     * @param map
     * @param kt
     * @return
     */
    @GET("/call/success")
    public Object callSuccess(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<MatchInfo>> kt);

    /**
     * 准备匹配
     *
     * @param map
     * @param kt
     * @return
     */
    @GET("/call/prepareMatch")
    public Object prepareMatch(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<MatchInfo>> kt);

    /**
     * 拒绝
     *
     * @param map
     * @param kt
     * @return
     */
    @GET("/call/refuse")
    public Object refuseCall(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<MatchInfo>> kt);

    /**
     * 接受
     *
     * @param map
     * @param kt
     * @return
     */
    @GET("/call/accept")
    public Object acceptCall(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<MatchInfo>> kt);

    /**
     * 通话开始扣费
     *
     * @param map
     * @param kt
     * @return
     */
    @GET("/call/start")
    public Object startCall(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<CallStartInfo>> kt);

    /**
     * 挂断通话
     *
     * @param map
     * @param kt
     * @return
     */
    @GET("/call/end")
    public Object callEnd(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<MatchInfo>> kt);

    /**
     * 提交通话详情
     *
     * @param map
     * @param kt
     * @return
     */
    @GET("/call/detail/submit")
    public Object submitCallDetail(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<Object>> kt);


    /**
     * v4首页视频聊天房间列表
     * @param map
     * @param kt
     * @return
     */
    @GET("/home/v4/videoRoom")
    public Object getVideoRoomList(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<VideoInfoWrap>> kt);


    /**
     *v4首页pk房间列表
     * @param map
     * @param kt
     * @return
     */
    @GET("/home/v4/pkRoom")
    public Object getPkRoomList(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<VideoInfoWrap>> kt);

    /**
     *国家分类列表
     */
    @GET("/home/get/countryGroup")
    public Object getCountryGroup(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<List<CountryGroupInfo>>> kt);

    /**
     *视频聊天房间置顶数据
     * @param map
     * @param kt
     * @return
     */
    @GET("/home/v3/roomTagTop")
    public Object getRoomTagTop(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<VideoInfoWrap>> kt);

    /**
     *视频聊天额度扣除
     * @param map
     * @param kt
     * @return
     */
    @GET("/call/couponCheckIn")
    public Object couponCheckIn(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<FreeCardInfo>> kt);

    /**
     * 免费券通话通用接口
     *
     * @param map
     * @param kt
     * @return
     */
    @GET("/call/couponFreeCall")
    public Object couponFreeCall(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<FreeCouponViewModel.FreeCallInfo>> kt);

    /**
     * 获取通话价格
     *
     * @param map
     * @param kt
     * @return
     */
    @POST("/call/price/list")
    @FormUrlEncoded
    public Object getCallPriceList(@FieldMap HashMap<String, Object> map, Continuation<? super ServiceResult<VideoCallPriceInfo>> kt);

    /**
     * 获取匹配池详情
     *
     * @param map
     * @param kt
     * @return
     */
    @GET("/call/matchPoolDetail")
    public Object getMatchPoolDetail(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<MatchInfo>> kt);


    /**
     * 根据id获取用户信息
     *
     * @param map
     * @param kt
     * @return
     */
    @GET("/user/get/by/id")
    public Object getUserById(@QueryMap HashMap<String, Object> map, Continuation<? super ServiceResult<UserInfo>> kt);


    /**
     * 获取上次排行榜信息
     *
     * @param id
     * @param kt
     * @return
     */
    @GET("/rank/getPreH5")
    public Object getPreRank(@Query("isGlobal") boolean isGlobal, @Query("type") int type, @Query("uid") long id, Continuation<? super HttpModel<LastRankModel>> kt);

    /**
     * 获取房间排行榜的上期信息
     *
     * @param id
     * @param kt
     * @return
     */
    @GET("/rank/getRoomRankPreH5")
    public Object getRoomRankPre(@Query("isGlobal") boolean isGlobal, @Query("type") int type, @Query("uid") long id, Continuation<? super HttpModel<LastRankModel>> kt);

    /**
     * 无聊豆列表
     *
     * @param id
     * @param kt
     * @return
     */
    @FormUrlEncoded
    @POST("/pea/listPeaGame")
    public Object listPeaGame(@Field("uid") long id, Continuation<? super HttpModel<List<GameDialog.GameResponse>>> kt);

    /**
     * 进入房间失败处理
     *
     * @param map
     * @param kt
     * @return
     */
    @FormUrlEncoded
    @POST("/room/enter/fail/handle")
    public Object handleEnterFail(@FieldMap HashMap<String, Object> map, Continuation<? super ServiceResult<Object>> kt);
}

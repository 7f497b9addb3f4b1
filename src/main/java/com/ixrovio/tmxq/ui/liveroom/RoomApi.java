/*
 * Declares the Retrofit endpoints for room, game, rank and level data, each written as a
 * suspending call whose trailing Continuation receives an HttpModel wrapping the typed result.
 * Form-encoded POSTs send their @Field or @FieldMap entries in the request body, while the two
 * GETs send either one query parameter or nothing. DefaultImpls supplies the default value for
 * lockPea's version argument to callers that leave it out.
 */
package com.ixrovio.tmxq.ui.liveroom;

import com.pelridor.erban.libcommon.net.coroutine.HttpModel;
import com.pelridor.xchat_core.liveroom.im.model.bean.WealthLevelInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.RankListItemFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.bean.AnchorInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.bean.GameRankInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.dialog.GameChangeFeeDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.model.MagicBallGiftInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RoomApi {

    @FormUrlEncoded
    @POST("/pea/peaGameRank")
    Object getGameRank(@Field("uid") String uid, @Field("type") int type, Continuation<? super HttpModel<GameRankInfo>> continuation);

    /**
     * Every map entry becomes one form field, so the caller decides which room properties are
     * sent.
     */
    @FormUrlEncoded
    @POST("/room/updateByAdmin")
    Object updateRoomByAdmin(@FieldMap Map<String, String> map, Continuation<? super HttpModel<Object>> continuation);

    /**
     * roomId goes in the query string, unlike the body fields of the POST calls.
     */
    @GET("/room/anchorInfo")
    Object getAnchorInfo(@Query("roomId") long roomId, Continuation<? super HttpModel<AnchorInfo>> continuation);

    @GET("/level/exeperience/get")
    Object getWealthLevelInfo(Continuation<? super HttpModel<WealthLevelInfo>> continuation);

    /**
     * 锁定游戏
     */
    @FormUrlEncoded
    @POST("/pea/lockPea")
    Object lockPea(@Field("mgId") String gameId, @Field("roomId") String roomId, @Field("version") int version, Continuation<? super HttpModel<Object>> continuation);

    /**
     * 解锁游戏
     */
    @FormUrlEncoded
    @POST("/pea/unlockPea")
    Object unlockPea(@Field("mgId") String gameId, @Field("roomId") String roomId, Continuation<? super HttpModel<Object>> continuation);

    /**
     * 查询爆炸礼物
     */
    @FormUrlEncoded
    @POST("/room/listDetonatingGift")
    Object listDetonatingGifts(@Field("lv") int level, Continuation<? super HttpModel<List<MagicBallGiftInfo>>> continuation);

    /**
     * Pk实时rank数据
     * room/pk/rank
     */
    @FormUrlEncoded
    @POST("/room/pk/rank")
    Object getPkRank(@FieldMap HashMap<String, String> params, Continuation<? super HttpModel<RankListItemFragment.RankInfo>> continuation);

    /**
     * 查询玩家的金币和豆数
     */
    @FormUrlEncoded
    @POST("/pea/gameCoinAndPea")
    Object getGameCoinAndPea(@Field("uid") String uid, Continuation<? super HttpModel<GameChangeFeeDialog.DataResult>> continuation);

    /**
     * Uses the same map-to-form-fields pattern as updateRoomByAdmin, posted to the non-admin
     * update path.
     */
    @FormUrlEncoded
    @POST("/room/update")
    Object updateRoom(@FieldMap Map<String, String> params, Continuation<? super HttpModel<Object>> continuation);

    /**
     * Static helper that takes a bit mask marking which lockPea arguments were left out.
     */
    final class DefaultImpls {
        public static Object lockPea(RoomApi core, String gameId, String roomId, int version, Continuation continuation, int i, Object obj) {
            // A non-null final argument is rejected before any request is made.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: lockPea");
            }
            // Bit value 4 stands for the third argument, version. With i = 4 a passed version of 0
            // becomes 1, while with i = 0 the caller's value is kept.
            if ((i & 4) != 0) {
                version = 1;
            }
            return core.lockPea(gameId, roomId, version, continuation);
        }
    }
}

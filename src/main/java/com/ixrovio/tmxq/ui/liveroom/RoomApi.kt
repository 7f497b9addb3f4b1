package com.ixrovio.tmxq.ui.liveroom

import com.pelridor.erban.libcommon.net.coroutine.HttpModel
import com.pelridor.xchat_core.liveroom.im.model.bean.WealthLevelInfo
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.RankListItemFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.room.AnchorInfo
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.bean.GameRankInfo
import com.ixrovio.tmxq.ui.liveroom.imroom.room.game.dialog.GameChangeFeeDialog
import com.ixrovio.tmxq.ui.liveroom.imroom.room.model.MagicBallGiftInfo
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The room screens' coroutine endpoints (games, PK rank, anchor and level info). RoomApi.java is
 * the compiled form of this interface, with each suspend function as a Continuation method.
 */
interface RoomApi {

    @FormUrlEncoded
    @POST("/pea/peaGameRank")
    suspend fun getGameRank(@Field("uid") uid: String, @Field("type") type: Int): HttpModel<GameRankInfo>

    /**
     * Every map entry is sent as one form field, with the key as its name.
     */
    @FormUrlEncoded
    @POST("/room/updateByAdmin")
    suspend fun updateRoomByAdmin(@FieldMap map: Map<String, String>): HttpModel<Any>

    @GET("/room/anchorInfo")
    suspend fun getAnchorInfo(@Query("roomId") roomId: Long): HttpModel<AnchorInfo>

    @GET("/level/exeperience/get")
    suspend fun getWealthLevelInfo(): HttpModel<WealthLevelInfo>

    /**
     * 锁定游戏
     */
    @FormUrlEncoded
    @POST("/pea/lockPea")
    suspend fun lockPea(
        @Field("mgId") gameId: String,
        @Field("roomId") roomId: String,
        @Field("version") version: Int = 1
    ): HttpModel<Any>

    /**
     * 解锁游戏
     */
    @FormUrlEncoded
    @POST("/pea/unlockPea")
    suspend fun unlockPea(@Field("mgId") gameId: String, @Field("roomId") roomId: String): HttpModel<Any>

    /**
     * 查询爆炸礼物
     */
    @FormUrlEncoded
    @POST("/room/listDetonatingGift")
    suspend fun listDetonatingGifts(@Field("lv") level: Int): HttpModel<List<MagicBallGiftInfo>>

    /**
     * Pk实时rank数据
     * room/pk/rank
     */
    @FormUrlEncoded
    @POST("/room/pk/rank")
    suspend fun getPkRank(@FieldMap params: HashMap<String, String>): HttpModel<RankListItemFragment.RankInfo>

    /**
     * 查询玩家的金币和豆数
     */
    @FormUrlEncoded
    @POST("/pea/gameCoinAndPea")
    suspend fun getGameCoinAndPea(@Field("uid") uid: String): HttpModel<GameChangeFeeDialog.DataResult>

    @FormUrlEncoded
    @POST("/room/update")
    suspend fun updateRoom(@FieldMap params: Map<String, String>): HttpModel<Any>
}

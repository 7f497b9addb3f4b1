/*
 * Holds the string keys that name event channels. A sender and a receiver meet only when they pass
 * equal strings, so each value here must stay unique. Every value is spelled exactly like its
 * constant's name, so a duplicate value would also show up as a duplicate name. Integer keys given
 * to FlowContext.send become strings of digits, so they can never equal these values, which all
 * contain letters.
 */
package com.pelridor.xchat_core.flow

object FlowKey {
    //---------- flow start ----------
    const val TEST = "TEST"
    /**
     * The explicit String type changes nothing, because a const val holding a string literal is
     * already inferred as String.
     */
    const val MATCH_SUCCESS: String = "MATCH_SUCCESS"
    const val TOPLAYGAME = "TOPLAYGAME"
    const val SHOWFACE = "SHOWFACE"
    const val LESS_FACE = "LESS_FACE"
    const val LIVE_CHECK_FACE = "LIVE_CHECK_FACE"

   //语聊房里面个人头像被点击
    const val MICVIEWONCLICK = "MICVIEWONCLICK"

    /**
     * Being const, each value is copied into the code that reads it, so a changed value reaches
     * other modules only after they are compiled again.
     */
    const val KEY_ENTER_ROOM = "KEY_ENTER_ROOM"

    const val KEY_CLOSE_VIDEO_CHAT = "KEY_CLOSE_VIDEO_CHAT"
    /**
     * A key and its start variant are different strings, so a listener on one never receives
     * values sent on the other.
     */
    const val KEY_VIDEO_CALL_CLICK = "KEY_VIDEO_CALL_CLICK"
    const val KEY_VIDEO_CALL_CLICK_START = "KEY_VIDEO_CALL_CLICK_START"

    /**
     * Matching is exact and case-sensitive, so a receiver should use this constant rather than
     * retyping the string.
     */
    const val KEY_RECHARGE_RESULT = "KEY_RECHARGE_RESULT"    // 充值结果

    const val KEY_VIDEO_CALL_ACCEPT = "KEY_VIDEO_CALL_ACCEPT"   //视频接听
    const val KEY_VIDEO_CALL_RESULT = "KEY_VIDEO_CALL_RESULT" //视频通话结果接收
    const val KEY_VIDEO_CALL_COUPON_COUNT = "KEY_VIDEO_CALL_COUPON_COUNT" //免费通话券数量
    const val KEY_VIDEO_CALL_PRICE_NOTIFY = "KEY_VIDEO_CALL_PRICE_NOTIFY"
    const val KEY_VIDEO_CALL_OTHER_REJECTED = "KEY_VIDEO_CALL_OTHER_REJECTED" //对面受到呼叫了，存在假呼叫
    const val KEY_VIDEO_CALL_START_CONFUSE = "KEY_VIDEO_CALL_START_CONFUSE" //刚进页面呼叫

    const val KEY_CLOSE_GAME = "KEY_CLOSE_GAME"  //关闭游戏界面了

    const val KEY_PLAY_GAME = "KEY_PLAY_GAME" //房间内玩游戏

    /**
     * The trailing semicolon is optional in Kotlin and has no effect on the value.
     */
    const val KEY_AT_FRIEND = "KEY_AT_FRIEND";

    const val KEY_AT_ROOM = "KEY_AT_ROOM";

    const val KEY_IS_CAN_FREE_CALL = "KEY_IS_CAN_FREE_CALL"

    const val KEY_IM_MESSAGE_NOTIFY = "KEY_IM_MESSAGE_NOTIFY"
    const val KEY_UPDATE_USER_INFO_FAIL = "KEY_UPDATE_USER_INFO_FAIL"

    const val KEY_VIDEO_CHAT_LAUNCH_FAIL = "KEY_VIDEO_CHAT_LAUNCH_FAIL" //视频聊天发起失败
    const val KEY_CAN_SIGN= "KEY_CAN_SIGN"

    const val KEY_PLAY_VIP= "KEY_PLAY_VIP" //播放会员

    const val KEY_SNAPSHOT_FINISH= "KEY_SNAPSHOT_FINISH" //截屏完成
    const val KEY_NOTIFY_H5_USER_WALLET_CHANGE= "KEY_NOTIFY_H5_USER_WALLET_CHANGE" //H5钱包变更

    const val KEY_SEED_GIFT_REJECTED= "KEY_SEED_GIFT_REJECTED" //被拒绝

    const val KEY_SWITCH_LIVE_CLOSE = "KEY_SWITCH_LIVE_CLOSE" //关闭语音房间

    const val KEY_LOTTERY_BANNER = "KEY_LOTTERY_BANNER" //banner的位置
    const val KEY_LAST_TOP_LOCATION = "KEY_LAST_TOP_LOCATION" //上次点击的nk之前的位置
    const val KEY_RANK_TOPPER_LOCATION= "KEY_RANK_TOPPER_LOCATION" //排行榜头部向上位置
    const val KEY_ME_EXCLUSIVE_LOCATION= "KEY_ME_EXCLUSIVE_LOCATION" //点击了个人中心大type


    const val KEY_COMMON_ONCLICK= "KEY_COMMON_ONCLICK" //通用的点击行为


    /**
     * Showing and hiding use two separate keys, so code that must react to both has to listen on
     * each one.
     */
    const val KEY_MAIN_SHOW_DIA= "KEY_MAIN_SHOW_DIA" //首页显示弹窗
    const val KEY_MAIN_DISS_DIA= "KEY_MAIN_DISS_DIA" //首页隐藏弹窗
    const val KEY_ON_GET_COUPON = "KEY_ON_GET_COUPON" // 优惠券

    //IM消息
    const val RoomMsg :String = "RoomMsg"
    //房间事件
    const val RoomEvent = "RoomEvent"
    //系统消息
    const val SystemMsg = "SystemMsg"

    /**
     * The mixed-case keys just above, such as RoomMsg, are distinct from any upper-case spelling
     * of the same words.
     */
    const val KEY_STARTLIVE = "KEY_STARTLIVE"  // 开启直播

    /**
     * These refresh keys are all different strings, so sending on one does not trigger receivers
     * of the others.
     */
    const val KEY_REFRESH_ACTIVITY= "KEY_REFRESH_ACTIVITY" //刷新活动,查询最近活动列表
    const val KEY_REFRESH_SHOWCOPY= "KEY_REFRESH_SHOWCOPY" //刷新查询语音房里面展示的文言
    const val KEY_REFRESH_ENENTS= "KEY_REFRESH_ENENTS" //刷新所有事件
    const val KEY_RECT_ACTIVITY= "KEY_RECT_ACTIVITY" //刷新活动

    const val KEY_SUBSIC_MESSAGE_ACTIVITY = "KEY_SUBSIC_MESSAGE_ACTIVITY" //关注消息小红点



    const val KEY_CP_ON_MIC_NOTIFY = "KEY_CP_ON_MIC_NOTIFY" //cp上麦广播
    const val KEY_COMMON_FOLLOW = "KEY_COMMON_FOLLOW" //通用的关注

    const val KEY_FACE_VERIFY_RESULT = "KEY_FACE_VERIFY_RESULT" //实名认证结果回调

    const val KEY_NOTIFY_CHANGE_AVATAR = "KEY_NOTIFY_CHANGE_AVATAR" //头像回调

    const val KEY_SELECTED_COUNTRY_CHANGE = "KEY_SELECTED_COUNTRY_CHANGE" //国家挑选回调


    const val KEY_TAKE_PHONE_FINISHED = "KEY_TAKE_PHONE_FINISHED" //拍照结束


    const val KEY_DYNAMIC_HD = "KEY_DYNAMIC_HD"

    const val KEY_SUBSIC_HD = "KEY_SUBSIC_HD"


    const val KEY_KING_POSITION_CLICK = "KEY_KING_POSITION_CLICK" //王座点击了

    const val KEY_SHOW_CHARGE_RANK = "KEY_SHOW_CHARGE_RANK" //展示充值排行榜

    const val KEY_LOGIN_FAIL_FORBID = "KEY_LOGIN_FAIL_FORBID"  //被封禁

    const val KEY_SELECTED_ROOM_TAG = "KEY_SELECTED_ROOM_TAG"  //房间tag选中回调

    const val KEY_SELECT_DIANLIANG = "KEY_SELECT_DIANLIANG"


    /**
     * The ROOM_ and MODE_ prefixes only group names for readers. The full string alone decides
     * which channel is used.
     */
    const val ROOM_MODE_DISMISS = "ROOM_MODE_DISMISS" //关闭房间模式

    const val ROOM_MODE_SELECT = "ROOM_MODE_SELECT" //房间模式选择
    const val ROOM_ROOMINFO_FOLLOW = "ROOM_ROOMINFO_FOLLOW" //关注

    const val ROOM_FOLLOW_VALUE = "ROOM_FOLLOW_VALUE" //关注数字修改

    //特效房模式

    const val MODE_DONGXIAO = "MODE_DONGXIAO" //开启动效房模式
    const val MODE_DONGXIAO_PLAY = "MODE_DONGXIAO_PLAY" //动效房内-动效应该播放了

    const val MODE_MUSCIC_PLAY = "MODE_MUSCIC_PLAY" //歌名修改


    //hourly rank

    const val HOURLY_RANK_TOP = "HOURLY_RANK_TOP" //hourly rank

    //女神勿扰设置了 钻石不足
    const val DIAMOND_FFICIENT = "DIAMOND_FFICIENT"
    //套版h5路径
    const val WEBMP4URL = "WEBMP4URL" //mp4路径

    //圈子修改了
    const val AGAINBEANS = "AGAINBEANS" //圈子修改

    //开黑房的房间消息
    const val LOCAL_FIRST_FRAME = "LOCAL_FIRST_FRAME" //localFrame

    /**
     * A new key needs a new string that no other constant here uses, or two unrelated event
     * streams would merge into one channel.
     */
    const val MSG_ON_FIRST_FRAME = "MSG_ON_FIRST_FRAME" //msgFrame

    //---------- flow end ----------
}

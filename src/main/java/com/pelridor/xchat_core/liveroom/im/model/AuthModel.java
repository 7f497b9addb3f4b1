/*
 * Sends account requests for phone binding checks, linking or unlinking a third-party platform
 * account, and setting a password. Each method starts from the default request parameters, adds
 * the current uid and ticket from the auth core, adds its own fields, and passes the callback to
 * RequestManager with the matching endpoint. Nothing is returned; every result reaches the caller
 * through the callback.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import android.text.TextUtils;

import com.pelridor.erban.libcommon.constant.ApiUrls;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.net.rxnet.RequestManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.Map;

/**
 * 文件描述：账号相关
 */
public class AuthModel extends BaseIMRoomModel {
    /**
     * @param country             国家代码
     * @param phone               手机号，为空时不传
     * @param openId              第三方平台openId
     * @param unionId             第三方平台unionId
     * @param requestJudgeBinding 回调函数
     */
    public void isPhoneHadBind(String country, String phone, String openId, String unionId
            , RequestCallback2<Boolean> requestJudgeBinding) {
        // getDefaultParams is called fresh for each request, and the session fields are added to
        // the map it returns.
        Map<String, String> params = RequestManager.getDefaultParams();
        // The uid is sent as decimal text.
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // TextUtils.isEmpty is true for both null and "", so in either case the phone key is left
        // out entirely.
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        // The key spellings "openid" and "unionId" differ in case and are sent exactly as written.
        params.put("country", country);
        params.put("openid", openId);
        params.put("unionId", unionId);
        // The callback receives a Boolean telling whether the phone is already bound.
        RequestManager.getInstance().request(ApiUrls.judgeBindingPhone()
                , params, requestJudgeBinding);
    }

    /**
     * 绑定/解绑第三方平台账号
     *
     * @param action                   绑定或解绑
     * @param type                     第三方平台类型
     * @param country                  国家代码
     * @param phone                    手机号，为空时不传
     * @param openId                   第三方平台openId
     * @param unionId                  第三方平台unionId
     * @param requestBindThirdPlatform 回调函数
     */
    public void modifyThirdPlatform(int action, int type, String country, String phone, String openId, String unionId
            , RequestCallback2<String> requestBindThirdPlatform) {
        Map<String, String> params = RequestManager.getDefaultParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // Action and type travel as decimal strings, e.g. 1 becomes "1".
        params.put("action", String.valueOf(action));
        params.put("type", String.valueOf(type));
        // As in isPhoneHadBind, an empty phone is left out of the request.
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        params.put("country", country);
        params.put("openid", openId);
        params.put("unionId", unionId);
        // The callback receives the result as a String.
        RequestManager.getInstance().request(ApiUrls.requestBindThirdPlatform()
                , params, requestBindThirdPlatform);
    }

    /**
     * 设置密码
     *
     * @param country       电话区号
     * @param phone         电话号码
     * @param password      密码
     * @param code          验证码
     * @param requestSetPwd 回调函数
     */
    public void setPwd(String country, String phone, String password, String code
            , RequestCallback2<RoomInfo> requestSetPwd) {
        // Session fields are added the same way as in the other two methods.
        Map<String, String> params = RequestManager.getDefaultParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // Unlike the binding methods, phone is always added here, even when empty.
        params.put("password", password);
        params.put("code", code);
        params.put("phone", phone);
        params.put("country", country);
        // The callback is typed to receive a RoomInfo.
        RequestManager.getInstance().request(ApiUrls.requestSetPwd()
                , params, requestSetPwd);
    }
}

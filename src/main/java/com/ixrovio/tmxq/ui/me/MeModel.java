/*
 * Builds a network service through RxNet and reads the signed-in user's profile by combining the
 * auth and user cores.
 */
package com.ixrovio.tmxq.ui.me;

import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.net.rxnet.RxNet;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

public class MeModel extends BaseMvpModel {

    private UserService2 api;

    public MeModel() {
        api = RxNet.createService(UserService2.class);
    }

    /*** 获取当前用户信息 */
    public UserInfo getCurrentUserInfo() {
        // The uid comes from the auth core's current account and is then used as the key for the
        // user core's cached profile lookup.
        long uid = CoreEventBus.getCore(IAuthCore.class).getCurrentAccount()
            .getUid();
        return CoreEventBus.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
    }

    public interface UserService2 {

    }
}

/*
 * Looks up the signed-in user: getCurrentUser takes the uid of IAuthCore's current account and
 * returns what IUserCore.getCacheUserInfoByUid gives for it. The api field is built by
 * RxNet.createService from UserApi, which declares no methods.
 */
package com.ixrovio.tmxq.ui.me;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.RxNet;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

public class UserModel extends BaseMvpModel {

    public UserModel() {
    }

    private UserApi api = RxNet.createService(UserApi.class);

    public UserInfo getCurrentUser() {
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentAccount().getUid();
        return CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
    }

    public interface UserApi {
    }
}

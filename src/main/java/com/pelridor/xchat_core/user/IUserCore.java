/*
 * Service contract for user data. The requests return nothing and report through IUserClient
 * events; requestUserInfoNotNotify is the exception and takes its own callback. The getCache...
 * methods return at once from what is held.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.ArrayList;

/**
 * Users: the signed-in user's profile, a uid-to-profile cache, profile requests and updates,
 * photos and the gift wall. Results go out to IUserClient.
 */
public interface IUserCore extends CoreService {

    void requestUserInfo(long uid);

    void requestUserInfo(long uid, int type);

    void requestUserInfoNotNotify(long uid, HttpManager.HttpCallback<UserInfo> callBack);

    void updateGuideStatus(int position);

    /**
     * May be null: SecurityCoreImpl checks for that before it reads the bind-phone flag.
     */
    UserInfo getCacheLoginUserInfo();

    UserInfo getCacheUserInfoByUid(long uid);

    UserInfo getCacheUserInfoByUid(long uid, boolean refresh);

    UserInfo getCacheUserInfoByUid(long uid, boolean refresh, int type);

    void requestUpdateUserInfo(UserInfo userInfo);

    void requestCompleteUserInfo(UserInfo userInfo, String shareChannel, String shareUid, String roomUid);

    void requestUserGiftWall(long uid, int orderType);

    void requestAddPhoto(String photoStr);

    void requestDeletePhoto(long pid);

    void sortPhoto(ArrayList<Long> pids);
}

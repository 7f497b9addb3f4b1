/*
 * Core service that loads and saves detailed user info records keyed by numeric user id.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.xchat_core.user.bean.UserInfo;

public interface IUserDbCore extends CoreService {
    UserInfo queryDetailUserInfo(long uid);

    void saveDetailUserInfo(UserInfo userInfoDetail);
}

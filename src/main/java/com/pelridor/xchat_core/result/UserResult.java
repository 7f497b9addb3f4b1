package com.pelridor.xchat_core.result;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.user.bean.UserInfo;

/**
 * A server answer carrying a user's profile.
 */
public class UserResult extends ServiceResult<UserInfo> {
}

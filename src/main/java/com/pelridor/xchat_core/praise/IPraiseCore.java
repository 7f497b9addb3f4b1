/*
 * Declares the praise operations: praise a user, cancel a praise and check whether one user has
 * praised another, each both as a call that notifies clients itself and as a variant that passes
 * the response to a caller's listener.
 */
package com.pelridor.xchat_core.praise;

import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import json.JsonResponse;

public interface IPraiseCore extends CoreService {

    void cancelPraise(long canceledUid);

    void cancelPraiseCallBack(long uid, HttpManager.HttpCallback<JsonResponse> listener);

    void isPraised(long uid, long isLikeUid);

    void isPraisedCallBack(long uid, long isLikeUid, HttpManager.HttpCallback<JsonResponse> listener);

    void praise(long likedUid);

    void praiseCallBack(long likedUid, HttpManager.HttpCallback<JsonResponse> listener);

    void userInfoPraise(long likedUid);
}

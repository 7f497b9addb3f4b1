/*
 * Static MeView handlers, each taking the view as _this plus one payload; every body is empty, so
 * calls return without effect.
 */
package com.ixrovio.tmxq.ui.me;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.ui.user.other.SuperRankBean;

public final class MeViewActions {
    public static void updateVisitorNum(MeView _this, int num) {
    }

    public static void showAnchorRank(MeView _this, SuperRankBean.DataBean data) {
    }

    public static void onUserInfoLoaded(MeView _this, UserInfo userInfo) {
    }

    public static void showUserInfo(MeView _this, UserInfo userInfo) {
    }

    /**
     * The ServiceResult parameter is raw, with no type argument, unlike the typed results in
     * MeApi.
     */
    public static void showMedalList(MeView _this, ServiceResult data) {
    }

    public static void onGetCount(MeView _this, int count) {
    }

    public static void onGetUserInfo(MeView _this, UserInfo info) {
    }

    public static void onUserInfoUpdated(MeView _this, UserInfo info) {
    }
}

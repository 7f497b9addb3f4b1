/*
 * Listener interface for user and wallet events. Every method is a default no-op, so a listener
 * overrides only the events it needs. As elsewhere in these cores, notifyClients finds listener
 * methods by their name strings, so renaming a method here stops its delivery without a compile
 * error.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.erban.libcommon.coremanager.CoreClient2;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.user.bean.GiftWallInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import java.util.List;


/**
 * Events of IUserCore (profile requests, updates, photos, gift wall) and the wallet refresh.
 */
public interface IUserClient extends CoreClient, CoreClient2 {

    default void onRequestUserInfo(UserInfo info) {
    }

    default void onRequestUserInfoError(String error) {
    }

    default void onRequestUserInfoUpdate(UserInfo userInfo) {
    }

    default void onRequestUserInfoUpdateError(String error) {
    }

    default void onCurrentUserInfoUpdate(UserInfo userInfo) {
    }

    default void onCurrentUserInfoUpdateFail(String error) {
    }

    default void onCurrentUserInfoComplete(UserInfo info) {
    }

    default void onCurrentUserInfoCompleteFaith(String error) {
    }

    /** A new account's profile lacks nick or avatar: the user has to complete it. */
    default void onNeedCompleteInfo() {
    }

    /**
     * Success and failure share this one event, and isSuccess tells them apart.
     */
    default void onPhotoSortComplete(boolean isSuccess, String message) {
    }

    default void onRequestAddPhoto() {
    }

    default void onRequestAddPhotoFaith(String error) {
    }

    default void onRequestDeletePhoto(long aid) {
    }

    default void onRequestDeletePhotoFaith(String error) {
    }

    /**
     * uid and type come back with both the success and the failure event, so a listener can match
     * a reply to the user and order it asked for.
     */
    default void onRequestGiftWall(long uid, int type, List<GiftWallInfo> giftWallInfoList) {
    }

    default void onRequestGiftWallFail(long uid, int type, String error) {
    }

    default void onRefreshWalletInfo(WalletInfo walletInfo) {
    }
}

/*
 * Friend and block-list lookups and block-list edits for the signed-in IM user, each keyed by an
 * IM account string; the two edits return nothing.
 */
package com.pelridor.xchat_core.im.friend;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.erban.libcommon.coremanager.CoreService;

import java.util.List;

/**
 * IM friends and block list of the signed-in user.
 */
public interface IIMFriendCore extends CoreService {

    boolean isMyFriend(String account);

    List<NimUserInfo> getMyFriends();

    boolean isUserInBlackList(String account);

    List<NimUserInfo> getMyBlackList();

    void addToBlackList(String account);

    void removeFromBlackList(String account);
}

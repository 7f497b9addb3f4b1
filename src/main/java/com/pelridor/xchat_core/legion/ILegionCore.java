package com.pelridor.xchat_core.legion;

import com.pelridor.erban.libcommon.coremanager.CoreService;

/**
 * 功能：处理一些公会相关业务
 */
public interface ILegionCore extends CoreService {

    /**
     * 解除block
     *
     * @param uid 目标用户
     */
    void unBlockUser(long uid);


    /**
     * 黑名单功能
     *
     * @param uid  目标用户
     * @param type 类型
     */
    void blockUser(long uid, int type);

    /**
     * 黑名单功能
     *
     * @param uid  目标用户
     * @param type 类型，3 为封禁 30 天
     */
    void blockUser(long uid, int type, String reason, String images);

    /**
     * 重置用户信息
     *
     * @param uid 目标用户
     */
    void resetUserInfo(long uid, int type, int day);

    /** The same reset with no day count (the server's default duration). */
    default void resetUserInfo(long uid, int type) {
        resetUserInfo(uid, type, 0);
    }

    /**
     * 用户禁言
     *
     * @param uid 目标用户
     */
    void forbiddenWordUser(long uid, int type);

    /**
     * 用户解除禁言
     *
     * @param uid 目标用户
     */
    void cancelForbiddenWordUser(long uid);
}

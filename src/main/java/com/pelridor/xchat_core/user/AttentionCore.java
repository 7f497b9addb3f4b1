package com.pelridor.xchat_core.user;

import com.pelridor.erban.libcommon.coremanager.CoreService;

/**
 * Every method returns nothing, so results must arrive by another route. getNewFansList takes no
 * paging arguments, unlike the other lists.
 */
public interface AttentionCore extends CoreService {
    /**
     * 获取用户的关注列表
     *
     * @param userId
     * @param pageIndex
     * @param pageSize
     */
    void getAttentionList(long userId, int pageIndex, int pageSize);


    /**
     * 获取用户的好友列表
     *
     * @param userId
     * @param pageIndex
     * @param pageSize
     */
    void getFriendList(long userId, int pageIndex, int pageSize);


    /**
     * 用户的粉丝列表
     *
     * @param userId
     * @param pageIndex
     * @param pageSize
     * @param best
     */
    void getFansList(long userId, int pageIndex, int pageSize, int best);

    /**
     * 获取新粉丝列表
     *
     * @param userId
     */
    void getNewFansList(long userId);


}

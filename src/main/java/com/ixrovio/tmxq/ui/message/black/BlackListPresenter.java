/*
 * Gets the whole block list from the IM friend core in one call. pageNum and pageSize appear only
 * in the log line. The result goes straight to the view: showBlackList when the list has entries,
 * showEmptyView when it is empty or null. If no view is attached, the result is dropped.
 */
package com.ixrovio.tmxq.ui.message.black;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;

import java.util.List;

public class BlackListPresenter extends BasePresenter<BlackListView> {

    /**
     * 请求黑名单-使用IM自带的拉取黑名单方式
     * @param pageNum 页码
     * @param pageSize 一页数量
     */
    public void loadBlackList(int pageNum, int pageSize) {
        LogUtil.d("getBlackList-pageNum:" + pageNum + " pageSize:" + pageSize);
        List<NimUserInfo> myBlackList = CoreManager.getCore(IIMFriendCore.class).getMyBlackList();
        if(getMvpView() != null){
            if(!CollectionUtils.isEmpty(myBlackList)){
                getMvpView().showBlackList(myBlackList);
            }else {
                getMvpView().showEmptyView();
            }
        }
    }
}

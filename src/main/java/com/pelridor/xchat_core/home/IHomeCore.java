package com.pelridor.xchat_core.home;

import com.pelridor.erban.libcommon.coremanager.CoreService;

import java.util.List;

/**
 * <p> 首页业务类 </p>
 *
 */
public interface IHomeCore extends CoreService {

    /**
     * Stores the tab list that getMainTabInfos() later returns. The request methods below return
     * nothing, so their results must reach callers by some other path.
     */
    void setMainTabInfos(List<TabInfo> mainTabInfos);

    /**
     * 主tab信息
     */
    List<TabInfo> getMainTabInfos();

    /**
     * 获取首页tab
     */
    void getMainTabData();

    /**
     * 获取首页的菜单列表
     */
    void getMainDataByMenu();

    /**
     * 根据tab id 获取首页tab data
     */
    void getMainDataByTab(int tabId, int page, int pageSize);

    /**
     * 根据tab id 获取分类tab data
     */
    void getSortDataByTab(int tabId, int page, int pageSize);

    /**
     * 意见反馈
     */
    void commitFeedback(long uid, String feedbackContent, String contactWay,
                        String roomId, String picUrls);
}

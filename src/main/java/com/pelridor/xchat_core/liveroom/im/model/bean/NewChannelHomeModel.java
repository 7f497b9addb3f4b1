/*
 * Builds request parameters and starts GET requests for home-page data: the country group list,
 * paged home data and a ranking list. Each method starts from HttpManager.commonParams, adds the
 * current uid taken from the auth core and hands the callback to HttpManager's get. Results reach
 * the caller only through that callback.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.auth.IAuthCore;

import java.util.List;
import java.util.Map;

/**
 * 首页频道列表
 **/
public class NewChannelHomeModel {


    /*获取国家分组列表*/
    public void countryGroup(RequestCallback2<List<CountryGroupInfo>> callback){
        Map<String, String> params = HttpManager.commonParams();
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        params.put("uid", uid + "");
        HttpManager.getInstance().get(UrlConstants.countryGroup(), params, callback);
    }

    /*获取首页数据
    tagNum 标签数
    pageNum 分页数
    pageSize 每页个数
    uid 当前用户uid
    */
    public void getHomeData(int tagNum,int pageNum,int pageSize, RequestCallback2<HomeDataModel> callback) {
        Map<String, String> params = HttpManager.commonParams();
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        params.put("tagNum",tagNum+"");
        params.put("pageNum",pageNum+"");
        params.put("pageSize",pageSize+"");
        params.put("uid", uid + "");
        // Appending an empty string turns a null ticket into the text null instead of leaving the
        // value null.
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket()+"");
        HttpManager.getInstance().get(UrlConstants.getOpscHomeData(), params, callback);
    }

    /*获取排行榜*/
    public void getRankList(boolean isGlobal, final HttpManager.HttpCallback callback) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // datetype and type are fixed; only isGlobal varies between calls and is sent as true or
        // false.
        params.put("datetype", String.valueOf(1));
        params.put("isGlobal", String.valueOf(isGlobal));
        params.put("type", String.valueOf(2));
        HttpManager.getInstance().get(UrlConstants.getLuckyGiftRankH5(), params, callback);
    }

}

/*
 * Sends the home screen's HTTP requests through the shared HttpManager and reports each outcome
 * asynchronously by calling notifyClients on IHomeCoreClient with a callback name and its
 * arguments. Each request starts from CommonParams default params and adds its own fields, such as
 * the uid and ticket from the auth core or paging values. The tab-list request is the only one
 * that keeps state: a successful response is stored in mTabInfoList, and callers read it later
 * through getMainTabInfos rather than through a client callback.
 */
package com.pelridor.xchat_core.home;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.result.HomeTabResult;
import com.pelridor.xchat_core.result.NotHotResult;
import com.pelridor.xchat_core.result.TabResult;
import json.JsonResponse;
import params.CommonParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeCoreImpl extends BaseCoreManager implements IHomeCore {
    private static final String TAG = "HomeCoreImpl";
    /**
     * Stays null until a tab-list request succeeds or setMainTabInfos is called; each of these
     * replaces the whole list.
     */
    private List<TabInfo> mTabInfoList;

    /**
     * Success triggers onCommitFeedback with no arguments; a server or network failure triggers
     * onCommitFeedbackFail with a message. uid, feedbackDesc and contact are put into params
     * unconditionally.
     */
    public void commitFeedback(long uid, String feedbackDesc, String contact, String img, String picture) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("uid", String.valueOf(uid));
        params.put("feedbackDesc", feedbackDesc);
        // picture and img are optional: the key is added only when StringUtils3 reports the value
        // non-empty, so an empty value leaves the key out of the request.
        if (StringUtils3.isNotEmpty(picture)) {
            params.put("picture", picture);
        }
        if (StringUtils3.isNotEmpty(img)) {
            params.put("img", img);
        }
        params.put("contact", contact);
        // The ticket is read from the auth core when the call is made, not when the callback runs.
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.commitFeedback(), params, new HttpManager.HttpCallback<ServiceResult>() {
            public void onError(Exception exc) {
                exc.printStackTrace();
                HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onCommitFeedbackFail", exc.getMessage());
            }

            public void onResponse(ServiceResult serviceResult) {
                // A null result sends no notification at all, so clients waiting for feedback hear
                // nothing in that case.
                if (serviceResult != null) {
                    if (serviceResult.isSuccess()) {
                        HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onCommitFeedback", new Object[0]);
                    } else {
                        HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onCommitFeedbackFail", serviceResult.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Parses into a raw JsonResponse instead of a typed result. Success is judged by the code
     * field, and the whole response is handed to clients.
     */
    public void getMainDataByMenu() {
        HttpManager.getInstance().get(UrlConstants.getMainDataByMenu(), CommonParams.getDefaultParams(), new HttpManager.HttpCallback<JsonResponse>() {
            public void onError(Exception exc) {
                exc.printStackTrace();
                HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onGetHomeDataByMenuFail", new Object[0]);
            }

            public void onResponse(JsonResponse jsonResponse) {
                // Any code other than 200, for example 500, sends onGetHomeDataByMenuFail with no
                // arguments and no message.
                if (jsonResponse.getInt("code") == 200) {
                    HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onGetHomeDataByMenuSuccess", jsonResponse);
                } else {
                    HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onGetHomeDataByMenuFail", new Object[0]);
                }
            }
        });
    }

    /**
     * Requests the getNotHotPageData URL. Every notification carries tagId and pageNum, for
     * example 3 and 2, so a client can match the reply to its request when several pages or tabs
     * are in flight.
     */
    public void getMainDataByTab(final int tagId, final int pageNum, final int pageSize) {
        Map params = CommonParams.getDefaultParams();
        params.put("tagId", String.valueOf(tagId));
        // The uid is sent whether or not the user is logged in, unlike getMainTabData.
        params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        HttpManager.getInstance().get(UrlConstants.getNotHotPageData(), params, new HttpManager.HttpCallback<NotHotResult>() {
            public void onError(Exception exc) {
                exc.printStackTrace();
                HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onGetHomeDataByTabFail", exc.getMessage(), Integer.valueOf(tagId), Integer.valueOf(pageNum));
            }

            public void onResponse(NotHotResult notHotResult) {
                if (notHotResult != null) {
                    if (notHotResult.isSuccess()) {
                        HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onGetHomeDataByTab", notHotResult.getData(), Integer.valueOf(tagId), Integer.valueOf(pageNum));
                    } else {
                        HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onGetHomeDataByTabFail", notHotResult.getMessage(), Integer.valueOf(tagId), Integer.valueOf(pageNum));
                    }
                }
            }
        });
    }

    public void getMainTabData() {
        Map<String, String> params = CommonParams.getDefaultParams();
        // A uid is sent only for a logged-in user; otherwise the request carries just the default
        // params.
        if (CoreNotifier.getCore(IAuthCore.class).isLogin()) {
            params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        }
        HttpManager.getInstance().get(UrlConstants.getMainTabList(), params, new HttpManager.HttpCallback<TabResult>() {
            public void onError(Exception exc) {
                exc.printStackTrace();
                HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onGetHomeTabListFail", exc.getMessage());
            }

            public void onResponse(TabResult tabResult) {
                if (tabResult == null) {
                    return;
                }
                // On success the data is cached and no client is notified, so the UI must read it
                // back with getMainTabInfos. A null result is dropped silently.
                if (tabResult.isSuccess()) {
                    List<TabInfo> data = tabResult.getData();
                    HomeCoreImpl.this.setMainTabInfos(data);
                    return;
                }
                HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onGetHomeTabListFail", tabResult.getMessage());
            }
        });
    }

    /**
     * Returns a new ArrayList on every call: an empty one when CollectionUtils2 reports the cache
     * empty, otherwise a shallow copy. Adding to or removing from the result leaves the cache
     * unchanged, but the TabInfo elements are shared.
     */
    public List<TabInfo> getMainTabInfos() {
        return CollectionUtils2.isEmpty(this.mTabInfoList) ? new ArrayList<>() : new ArrayList<>(this.mTabInfoList);
    }

    /**
     * Has the same shape as getMainDataByTab but calls the getMainDataByTab URL, parses a
     * HomeTabResult and uses the onGetSortDataByTab callback names, again echoing tagId and
     * pageNum.
     */
    public void getSortDataByTab(final int tagId, final int pageNum, final int pageSize) {
        Map params = CommonParams.getDefaultParams();
        params.put("tagId", String.valueOf(tagId));
        params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        HttpManager.getInstance().get(UrlConstants.getMainDataByTab(), params, new HttpManager.HttpCallback<HomeTabResult>() {
            public void onError(Exception exc) {
                exc.printStackTrace();
                HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onGetSortDataByTabFail", exc.getMessage(), Integer.valueOf(tagId), Integer.valueOf(pageNum));
            }

            public void onResponse(HomeTabResult homeTabResult) {
                if (homeTabResult != null) {
                    if (homeTabResult.isSuccess()) {
                        HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onGetSortDataByTab", homeTabResult.getData(), Integer.valueOf(tagId), Integer.valueOf(pageNum));
                    } else {
                        HomeCoreImpl.this.notifyClients(IHomeCoreClient.class, "onGetSortDataByTabFail", homeTabResult.getMessage(), Integer.valueOf(tagId), Integer.valueOf(pageNum));
                    }
                }
            }
        });
    }

    public void setMainTabInfos(List<TabInfo> mTabInfoList) {
        // Stores the caller's list reference as given, so later changes to that list show up in
        // the cache.
        this.mTabInfoList = mTabInfoList;
    }
}

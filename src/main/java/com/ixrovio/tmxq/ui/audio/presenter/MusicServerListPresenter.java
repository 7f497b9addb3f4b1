/*
 * Loads the server's hot-music list, optionally filtered by a keyword, and hands it to a
 * HotMusicView through showHotMusic(success, message, list). Each element of the response's
 * data.list array is turned into a HotMusicInfo, field by field. Success depends only on the
 * response code. The list is null when there is no data, the array is empty, or parsing fails on
 * the first item.
 */
package com.ixrovio.tmxq.ui.audio.presenter;

import android.text.TextUtils;

import json.JsonResponse;
import params.CommonParams;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.HotMusicView;

public class MusicServerListPresenter extends BasePresenter<HotMusicView> {
    public void loadHotMusicList(String searchKey) {
        Map<String, String> params = CommonParams.create();

        // A null or empty key sends no "key" parameter, so the request is unfiltered.
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("key", searchKey);
        }
        // Always asks for page 1 with up to 1000 items in a single request; nothing beyond the
        // first 1000 is fetched.
        params.put("pageNum", "1");
        params.put("pageSize", "1000");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");

        HttpManager.getInstance().get(UrlConstants.getHotMusicListUrl(), params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                // A failed request reports false, the exception message and a null list.
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().showHotMusic(false, e.getMessage(), null);
                }
            }

            @Override
            public void onResponse(JsonResponse response) {
                // Logs the whole response before parsing.
                LogUtil.d("onResponse-json:" + response);
                if (getMvpView() != null) {
                    String message = response.stringOf("message");
                    int code = response.intOf("code");
                    // A 200 response with missing or malformed data still reports success, along
                    // with a null or partial list.
                    boolean requestSuccessful = code == 200;
                    List<HotMusicInfo> list = null;
                    try {
                        JSONObject data = response.getJsonObject("data");
                        if (data != null) {
                            // org.json's getJSONArray throws JSONException when "list" is missing
                            // or is not an array; the catch below then leaves list null.
                            JSONArray listArray = data.getJSONArray("list");
                            if (listArray != null && listArray.length() > 0) {
                                list = new ArrayList<>();
                                for (int i = 0; i < listArray.length(); i++) {
                                    JSONObject j = listArray.getJSONObject(i);
                                    HotMusicInfo hotMusicInfo = new HotMusicInfo();
                                    // These nine fields are required. A missing one throws, which
                                    // ends the loop and leaves list holding only the items parsed
                                    // before it.
                                    hotMusicInfo.setId(j.getLong("id"));
                                    hotMusicInfo.setCreateTime(j.getLong("createTime"));
                                    hotMusicInfo.setUpdateTime(j.getLong("updateTime"));
                                    hotMusicInfo.setSingCount(j.getInt("singCount"));
                                    hotMusicInfo.setSingName(j.getString("singName"));
                                    hotMusicInfo.setSingerName(j.getString("singerName"));
                                    hotMusicInfo.setSingUrl(j.getString("singUrl"));
                                    hotMusicInfo.setSingType(j.getInt("singType"));
                                    hotMusicInfo.setSingSize(j.getInt("singSize"));
                                    // Optional fields are set only when present; absent ones keep
                                    // HotMusicInfo's defaults.
                                    if (j.has("upUserId")) hotMusicInfo.setUpUserId(j.getInt("upUserId"));
                                    if (j.has("userNo")) hotMusicInfo.setUserNo(j.getLong("userNo"));
                                    if (j.has("userNick")) hotMusicInfo.setUserNick(j.getString("userNick"));
                                    if (j.has("singStatus")) hotMusicInfo.setSingStatus(j.getInt("singStatus"));
                                    if (j.has("userAvatar"))
                                        hotMusicInfo.setUserAvatar(j.getString("userAvatar"));
                                    list.add(hotMusicInfo);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed; the view is still called below with
                        // whatever list was built.
                        e.printStackTrace();
                    }
                    // The view must handle a null list even when requestSuccessful is true.
                    getMvpView().showHotMusic(requestSuccessful, message, list);
                }
            }
        });
    }
}

/*
 * Runs a keyword search against the same hot-music list endpoint and returns the matches to a
 * MusicSearchView through showSearchResult(success, message, list). SearchServerMusicActivity
 * calls searchHotMusic only with a non-empty key, and treats a null or empty list as no results.
 * The data.list array is converted field by field into HotMusicInfo objects, and the success flag
 * is taken from the response code alone.
 */
package com.ixrovio.tmxq.ui.audio.presenter;

import android.text.TextUtils;

import json.JsonResponse;
import params.CommonParams;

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

import view.MusicSearchView;

public class SearchServerMusicPresenter extends BasePresenter<MusicSearchView> {

    public void searchHotMusic(String searchKey) {
        Map<String, String> params = CommonParams.create();

        // The key is still checked here, so a null or empty value sends an unfiltered request.
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("key", searchKey);
        }
        // A single fixed page of up to 1000 matches; there is no way to load more.
        params.put("pageNum", "1");
        params.put("pageSize", "1000");
        // The ticket and uid come from IAuthCore and are read at call time.
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");

        HttpManager.getInstance().get(UrlConstants.getHotMusicListUrl(), params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // A network failure reports false, the exception's message and a null list, which
                // the activity shows as the empty state with a toast.
                if (getMvpView() != null) {
                    getMvpView().showSearchResult(false, e.getMessage(), null);
                }
            }

            @Override
            public void onResponse(JsonResponse response) {
                if (getMvpView() != null) {
                    String message = response.stringOf("message");
                    int code = response.intOf("code");
                    // Success means code 200 only; a parse failure below does not change it.
                    boolean requestSuccessful = code == 200;
                    List<HotMusicInfo> list = null;
                    try {
                        JSONObject data = response.getJsonObject("data");
                        if (data != null) {
                            // getJSONArray throws when "list" is absent or not an array, and an
                            // empty array also keeps list null.
                            JSONArray listArray = data.getJSONArray("list");
                            if (listArray != null && listArray.length() > 0) {
                                list = new ArrayList<>();
                                for (int i = 0; i < listArray.length(); i++) {
                                    JSONObject j = listArray.getJSONObject(i);
                                    HotMusicInfo hotMusicInfo = new HotMusicInfo();
                                    // Required fields: a missing or mistyped one throws, which
                                    // stops the loop so that list holds only the earlier matches.
                                    hotMusicInfo.setId(j.getLong("id"));
                                    hotMusicInfo.setCreateTime(j.getLong("createTime"));
                                    hotMusicInfo.setUpdateTime(j.getLong("updateTime"));
                                    hotMusicInfo.setSingCount(j.getInt("singCount"));
                                    hotMusicInfo.setSingName(j.getString("singName"));
                                    hotMusicInfo.setSingerName(j.getString("singerName"));
                                    hotMusicInfo.setSingUrl(j.getString("singUrl"));
                                    hotMusicInfo.setSingType(j.getInt("singType"));
                                    hotMusicInfo.setSingSize(j.getInt("singSize"));
                                    // These fields are set only when their key is present; the
                                    // rest keep HotMusicInfo's defaults.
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
                        // The exception is swallowed after printing, so the activity still gets
                        // showSearchResult and stops its refresh spinner.
                        e.printStackTrace();
                    }
                    // Called only while a view is attached.
                    getMvpView().showSearchResult(requestSuccessful, message, list);
                }
            }
        });
    }
}

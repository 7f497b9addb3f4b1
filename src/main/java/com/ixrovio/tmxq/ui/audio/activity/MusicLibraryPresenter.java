/*
 * Reports to the server that a track started playing. reportMusicPlay parses the song id and
 * builds request parameters from the common defaults plus the id and the current user's values
 * from IAuthCore. It posts them, then passes success (code 200) and the server message to the
 * attached view's showResult.
 */
package com.ixrovio.tmxq.ui.audio.activity;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;

import java.util.Map;

import json.JsonResponse;
import params.CommonParams;
import view.ResultView;

public class MusicLibraryPresenter extends BasePresenter<ResultView> {

    /**
     * A song id that is not a number throws before any request is built, and the exception is only
     * logged.
     */
    public void reportMusicPlay(LocalMusicInfo localMusicInfo) {
        try {
            long songId = Long.parseLong(localMusicInfo.getSongId());
            Map<String, String> params = CommonParams.getDefaultParams();
            params.put("singId", songId + "");
            params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
            params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
            HttpManager.getInstance()
                    .postCall(UrlConstants.reportMusicPlayUrl(), params, new HttpManager.HttpCallback<JsonResponse>() {
                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            // The view may be gone by the time the callback runs, so it is checked
                            // on each call.
                            if (getMvpView() != null) {
                                getMvpView().showResult(false, e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(JsonResponse response) {
                            if (getMvpView() != null && response != null) {
                                // Success means the response code equals 200; the message is
                                // forwarded in both cases.
                                getMvpView().showResult(response.getInt("code") == 200, response.getString
                                        ("message"));
                            }

                        }
                    });

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

}

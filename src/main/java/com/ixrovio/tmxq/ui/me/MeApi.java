/*
 * Declares two Retrofit GET endpoints in Kotlin suspend form: each takes a Continuation and
 * returns Object, so callers must invoke them from a coroutine.
 */
package com.ixrovio.tmxq.ui.me;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.coroutine.HttpModel;
import com.ixrovio.tmxq.ui.me.charge.bean.UserSummary;

import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MeApi {

    /**
     * Each query map entry is sent as a URL query parameter; the payload stays untyped Object.
     */
    @GET("/user/resetAvatar")
    Object resetAvatar(@QueryMap HashMap<String, Object> param, Continuation<? super ServiceResult<Object>> cVar);

    /**
     * Takes no query parameters.
     */
    @GET("/agent/getList")
    Object getAgentList(Continuation<? super HttpModel<List<UserSummary>>> cVar);
}

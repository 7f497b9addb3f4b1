/*
 * Retrofit interface whose methods are Kotlin suspend functions seen from Java: each takes query
 * parameters from a map plus a Continuation and returns Object, resuming with a ServiceResult.
 */
package com.ixrovio.tmxq.ui.onetoone.model;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.ixrovio.tmxq.ui.onetoone.bean.BoxInfo;

import java.util.HashMap;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface OneToOneService {

    @GET("/user/resetAvatar")
    Object resetAvatar(@QueryMap HashMap<String, Object> params, Continuation<? super ServiceResult<Object>> continuation);

    @GET("/call/liveBox")
    Object getLiveBox(@QueryMap HashMap<String, Object> params, Continuation<? super ServiceResult<BoxInfo>> continuation);
}

package com.ixrovio.tmxq.ui.me;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.coroutine.HttpModel;
import com.ixrovio.tmxq.ui.me.charge.bean.UserSummary;

import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.y.f_2;
import retrofit2.y.u;

/**
 * Coroutine-style API: each call takes a Continuation and returns Object, which is the shape
 * suspend functions have when seen from Java.
 */
public interface MeApi {

    @f_2("/user/resetAvatar")
    Object resetAvatar(@u HashMap<String, Object> param, Continuation<? super ServiceResult<Object>> cVar);

    @f_2("/agent/getList")
    Object getAgentList(Continuation<? super HttpModel<List<UserSummary>>> cVar);
}

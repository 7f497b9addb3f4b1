package com.ixrovio.tmxq.ui.onetoone.model;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.ixrovio.tmxq.ui.onetoone.bean.BoxInfo;

import java.util.HashMap;

import kotlin.coroutines.Continuation;

import retrofit2.y.f_2;
import retrofit2.y.u;

/**
 * An Object return plus a trailing Continuation is the shape of a Kotlin suspend function, so
 * these are called from coroutines.
 */
public interface OneToOneService {

    @f_2("/user/resetAvatar")
    Object resetAvatar(@u HashMap<String, Object> params, Continuation<? super ServiceResult<Object>> continuation);

    @f_2("/call/liveBox")
    Object getLiveBox(@u HashMap<String, Object> params, Continuation<? super ServiceResult<BoxInfo>> continuation);
}

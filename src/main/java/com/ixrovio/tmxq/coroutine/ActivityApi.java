package com.ixrovio.tmxq.coroutine;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.coroutine.HttpModel;
import com.ixrovio.tmxq.ui.find.dialog.ActivityDetailDialog;
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.y.f_2;
import retrofit2.y.t;

/**
 * Each method ends in a Continuation, so Kotlin code calls it as a suspend function. The Object
 * return holds either the result or the coroutine suspension marker.
 */
public interface ActivityApi {
    /**
     * 台子上的活动信息
     */
    @f_2("/householder/selectActivity")
    Object selectActivity(
            @t("timeState") String timeState,
            @t("searchSubscribe") boolean searchSubscribe,
            @t("oldSize") int oldSize,
            @t("oldIndex") int oldIndex,
            Continuation<? super ServiceResult<List<ActivitiesInfo>>> continuation
    );

    /**
     * Unlike selectActivity, this result comes wrapped in HttpModel, not ServiceResult.
     */
    @f_2("/householder/selectActivityDetail")
    Object selectActivityDetail(
            @t("id") String activityId,
            Continuation<? super HttpModel<List<ActivityDetailDialog.ActivityDetailInfo>>> continuation
    );

    /**
     * 台子订阅活动
     */
    @f_2("/householder/subscribeActivity")
    Object subscribeActivity(
            @t("id") String activityId,
            Continuation<? super HttpModel<String>> continuation
    );
}

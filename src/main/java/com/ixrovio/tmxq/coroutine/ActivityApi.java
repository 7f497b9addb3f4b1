/*
 * Retrofit endpoints for the activity list, activity detail and subscribing. Each is a GET whose
 * trailing Continuation parameter makes it callable as a Kotlin suspend function that returns the
 * wrapped result.
 */
package com.ixrovio.tmxq.coroutine;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.coroutine.HttpModel;
import com.ixrovio.tmxq.ui.find.dialog.ActivityDetailDialog;
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ActivityApi {
    /**
     * 台子上的活动信息
     */
    @GET("/householder/selectActivity")
    Object selectActivity(
            @Query("timeState") String timeState,
            @Query("searchSubscribe") boolean searchSubscribe,
            @Query("oldSize") int oldSize,
            @Query("oldIndex") int oldIndex,
            Continuation<? super ServiceResult<List<ActivitiesInfo>>> continuation
    );

    /**
     * The activityId argument is sent as the id query parameter. The response is an HttpModel
     * holding a list of detail entries.
     */
    @GET("/householder/selectActivityDetail")
    Object selectActivityDetail(
            @Query("id") String activityId,
            Continuation<? super HttpModel<List<ActivityDetailDialog.ActivityDetailInfo>>> continuation
    );

    /**
     * 台子订阅活动
     */
    @GET("/householder/subscribeActivity")
    Object subscribeActivity(
            @Query("id") String activityId,
            Continuation<? super HttpModel<String>> continuation
    );
}

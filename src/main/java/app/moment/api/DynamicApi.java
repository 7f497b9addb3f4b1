package app.moment.api;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.dynamic.DynamicItemInfo;
import com.pelridor.xchat_core.manager.BaseMvpModel;

import java.util.Map;

public class DynamicApi extends BaseMvpModel {

    /**
     * 评论点赞
     *
     * @param commentId 评论id
     * @param callBack  回调
     */
    public void likeComment(String commentId, RequestCallback2<Object> callBack) {
        Map<String, String> params = getDefaultParams();
        // The comment id is sent under the key playerId.
        params.put("playerId", commentId);
        postRequest(UrlConstants.commentPlayerLike(), params, callBack);
    }

    /**
     * 删除评论
     *
     * @param playerId 动态id
     * @param replaId  评论id
     * @param callBack 回调
     */
    public void deleteMyComment(String playerId, String replaId, RequestCallback2<Object> callBack) {
        Map<String, String> params = getDefaultParams();
        // playerId is sent as momentId, and replaId is sent as playerId.
        params.put("momentId", playerId);
        params.put("playerId", replaId);
        postRequest(UrlConstants.getDeleteMySelfReview(), params, callBack);
    }

    /**
     * 评论列表
     *
     * @param reviewId  页码
     * @param commentId 动态id
     * @param callBack  回调
     */
    public void getReplyCommentList(int reviewId, String commentId, RequestCallback2<DynamicItemInfo> callBack) {
        Map<String, String> params = getDefaultParams();
        params.put("momentId", commentId);
        // reviewId is the page number, and pages are fixed at 10 items.
        params.put("pageNum", String.valueOf(reviewId));
        params.put("pageSize", String.valueOf(10));
        getRequest(UrlConstants.getReplayCommentList(), params, callBack);
    }


    /**
     * 发表评论
     *
     * @param context    回复内容
     * @param reviewId   动态id
     * @param commentId  被回复用户uid
     * @param callBack   回调
     */
    public void publishComment(String context, String reviewId, String commentId, RequestCallback2<Object> callBack) {
        Map<String, String> params = getDefaultParams();
        // context is the reply text. reviewId is sent as momentId, and commentId is sent as
        // playerUid.
        params.put("context", context);
        params.put("momentId", reviewId);
        params.put("playerUid", commentId);
        postRequest(UrlConstants.getPublicComment(), params, callBack);
    }

}

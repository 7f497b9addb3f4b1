/*
 * Drives a detail screen of replies. It loads reply lists a page at a time, publishes a comment,
 * and forwards three single-shot model calls (likeComment, deleteMyComment, likeMoment), reporting
 * each result to VoiceGroupDetailView. Paging state is the page field, which changes only when a
 * load succeeds. Both loadNextPage and refresh go through loadDetail. Every callback checks that
 * the view is still attached before touching it.
 */
package com.ixrovio.tmxq.ui.home.dynamic.presenter;

import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.BaseMvpPresenter;
import com.pelridor.xchat_core.dynamic.DynamicItemInfo;

import app.moment.DynamicModel;

import app.moment.api.DynamicApi;

import views.VoiceGroupDetailView;

public class VoiceGroupDetailPresenter extends BaseMvpPresenter<VoiceGroupDetailView> {
    private int page = 1;
    private final DynamicApi model = new DynamicApi();
    private DynamicModel groupModel = new DynamicModel();

    public void onIdUpdate(long uid) {

    }

    public void deleteItem(final int itemId){
        // The int id is sent as a string, and on success the same int id goes back to the view
        // through onLikeResult so it can find the affected row.
        model.likeComment(String.valueOf(itemId), new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object response) {
                if (getMvpView() != null) {
                    getMvpView().onLikeResult(itemId);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }

    public void submitReport(final String commentId, String reason) {
        // On success the view is only asked to reload; it is not given the comment id.
        model.deleteMyComment(commentId, reason, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object response) {
                if (getMvpView() != null) {
                    getMvpView().onReloadRequested();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }


    public void toggleFollow(final long momentId) {
        groupModel.likeMoment(momentId, new RequestCallback2<Boolean>() {
            @Override
            public void onSuccess(String message, Boolean response) {
                if (getMvpView() != null) {
                    getMvpView().onDynamicLikeResult((int) momentId);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }


    public void loadDetail(final int page, String commentId) {
        model.getReplyCommentList(page, commentId, new RequestCallback2<DynamicItemInfo>() {

            @Override
            public void onSuccess(String message, final DynamicItemInfo response) {
                // The page is recorded only on success, so a failed load leaves it unchanged. For
                // example, with page at 3, loadNextPage requests page 4; if that fails, page stays
                // 3 and the retry requests page 4 again.
                setPage(page);
                if (getMvpView() != null) {
                    getMvpView().updateHeader(page, response);
                    // The page == 1 flag tells the view to replace its list rather than append to
                    // it; refresh always passes 1.
                    getMvpView().onCommentsLoaded(response.getPlayerList(), page == 1);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    // The same first-page flag lets the view tell a failed refresh apart from a
                    // failed load-more.
                    getMvpView().onLoadError(page == 1, code, msg);
                }
            }
        });
    }


    public void loadNextPage(String momentId) {
        // This reads the page set by the last successful loadDetail, which starts at 1, so calling
        // it with no prior successful load requests page 2.
        loadDetail(page + 1, momentId);
    }

    private void setPage(int page) {
        this.page = page;
    }

    public void refresh(String momentId) {
        loadDetail(1, momentId);
    }

    public void updateGroupInfo(String moment_id, String message, String uid) {
        model.publishComment(moment_id, message, uid, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object response) {
                if (getMvpView() != null) {
                    // The dialog is dismissed on both success and failure before the result is
                    // reported, so it never stays open once the request finishes.
                    getMvpView().dismissDialog();
                    getMvpView().onSendSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                    getMvpView().toast(msg);
                }
            }
        });
    }

}

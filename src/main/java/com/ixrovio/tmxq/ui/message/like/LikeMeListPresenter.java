/*
 * Fetches one page of like records and reports it to LikeMeListView. A successful, non-empty page
 * triggers a second request, queryFirst. Its result is not inspected, and the page is shown once
 * that request ends, whether it succeeds or fails. Errors, unsuccessful responses, null data and
 * empty lists all go to showLikeListEmptyView. Each callback checks that the view is still
 * attached before using it.
 */
package com.ixrovio.tmxq.ui.message.like;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;


import java.util.List;

public class LikeMeListPresenter extends BasePresenter<LikeMeListView> {

    /**
     * One API instance per presenter, reused for both the list request and queryFirst.
     */
    private LikeApi likeApi = new LikeApi();
    private final String tag = LikeMeListPresenter.class.getSimpleName();

    /**
     * 获取点赞列表
     *
     * @param pageNum  页码
     * @param pageSize 页大小
     */
    public void loadLikeList(int pageNum, int pageSize) {
        LogUtil.d("getMyLikeList-pageNum:" + pageNum + " pageSize:" + pageSize);
        likeApi.requestLikeList(pageNum, pageSize, new OkHttpManager.TypedCallback<ServiceResult<List<LikeEnitity>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().showLikeListEmptyView();
                }
            }

            @Override
            public void onResponse(final ServiceResult<List<LikeEnitity>> response) {
                // A detached view means the screen is gone, so the result is dropped.
                if (getMvpView() == null) {
                    return;
                }
                // Only a successful, non-empty page moves on. An empty later page therefore also
                // takes the empty-view path rather than showLikeList.
                if (response != null && response.isSuccess() && response.getData() != null && response.getData().size() > 0) {
                    // The list appears only after this second call completes, so its delay adds to
                    // the list's.
                    likeApi.queryFirst(new OkHttpManager.TypedCallback<ServiceResult<String>>() {
                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            if (getMvpView() != null) {
                                // Shows the page that was already received even when this call
                                // fails.
                                getMvpView().showLikeList(response.getData());
                            }
                        }

                        @Override
                        public void onResponse(ServiceResult<String> queryFirstBeanServiceResult) {
                            if (getMvpView() != null) {
                                getMvpView().showLikeList(response.getData());
                            }
                        }

                    });
                } else {
                    // The view was checked for null above, so no second check is needed here.
                    getMvpView().showLikeListEmptyView();
                }
            }
        });
    }
}

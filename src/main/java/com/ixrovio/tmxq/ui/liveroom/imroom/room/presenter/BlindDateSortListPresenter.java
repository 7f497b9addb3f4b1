/*
 * Drives a blind-date participant list: each public method sends at most one request through a
 * BlindDateModel and, in the callback, acts only while a view is still attached, telling it to
 * toast, refresh or change state. loadParticipants shows the list and enables the blind-date
 * control when the current uid is in it. An empty list puts the view into its start state, and a
 * failed load resets it. inviteParticipantToMic first picks a free mic slot in the current room
 * and stops with a toast if there is none; after the server accepts, it sends an SDK mic
 * invitation for that slot and refreshes the view.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import android.app.Activity;

import app.valnoto.BlindDateModel;
import app.room.view.BlindDateView;
import com.pelridor.erban.libcommon.listener.ResultCallback;

import com.pelridor.erban.libcommon.ext.ToastExtKt;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.blinddate.ParticipateBlindDateBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseMvpPresenter;

import java.util.List;

public class BlindDateSortListPresenter extends BaseMvpPresenter<BlindDateView> {

    private BlindDateModel blindDateModel;
    /**
     * This is the mic slot picked by the latest inviteParticipantToMic call, and Integer.MIN_VALUE
     * means no slot was free. The success callback uses a local copy taken when its own call
     * chose the slot.
     */
    int queuePosition = Integer.MIN_VALUE;

    public BlindDateSortListPresenter() {
        blindDateModel = new BlindDateModel();
    }


    /**
     * 参与者取消报名
     */
    public void cancelBlindDate(long roomId) {
        // Calls joinBlindDateType2 with the room id. Success shows the cancel-success string and
        // switches the view to its empty state, while failure only toasts the server message.
        blindDateModel.joinBlindDateType2(roomId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (getMvpView() != null) {
                    getMvpView().toast(XChatApplication.Companion.getStringRes(R.string.cancel_success));
                    getMvpView().showBlindDateEmpty();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }
        });
    }


    /**
     * 房主结束盲约.
     */
    public void confirmBlindDate(long roundId) {
        // Takes a round id, not a room id. Success toasts and tells the view the blind date ended;
        // failure toasts through ToastExtKt instead of the view, but still only when a view is
        // attached.
        blindDateModel.cancelBatchParticipate(roundId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (getMvpView() != null) {
                    getMvpView().toast(R.string.success);
                    getMvpView().onBlindDateEnd();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    ToastExtKt.toastShort(msg);
                }
            }
        });

    }

    /**
     * 读取备选席位人列表
     */
    public void loadParticipants(long roundId, long currUid) {
        blindDateModel.getBlindDateSortList(roundId, currUid, new ResultCallback<List<ParticipateBlindDateBean>>() {
            @Override
            public void onSuccess(List<ParticipateBlindDateBean> response) {
                if (getMvpView()==null){
                    return;
                }
                // A list that CollectionUtils2 reports as empty means no one is listed, so the
                // view goes to its start state instead of showing a list.
                if (!CollectionUtils2.isEmpty(response)) {
                    //不为空
                    getMvpView().showBlindDateList(response);

                    // Stops at the first entry whose uid matches currUid, so with uids [3, 7, 9]
                    // and currUid 7 the control is enabled at index 1 and the rest is skipped.
                    // When no entry matches, showBlindDateEnabled is never called and the view
                    // keeps its current enabled state.
                    for (int i = 0; i < response.size(); i++) {
                        ParticipateBlindDateBean bean = response.get(i);
                        if (bean.getUid() == currUid) {
                            getMvpView().showBlindDateEnabled(true);
                            return;
                        }
                    }

                } else {
                    //盲约为空
                    getMvpView().onBlindDateStart();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().onBlindDateReset();
                }
            }
        });
    }

    /**
     * 房主将参与者请上麦
     */

    public void inviteParticipantToMic(final ParticipateBlindDateBean bean, final Activity activity) {
        // A null bean does nothing: no request and no toast.
        if (bean != null) {
            // Searches mic slots from 0 up to the room's mic total. Without current room info the
            // search is skipped and the MIN_VALUE marker is stored, which leads to the queue-full
            // toast below.
            queuePosition = RoomDataManager.get().getCurrentRoomInfo() == null ? Integer.MIN_VALUE :
                    RoomDataManager.get().findFreePosition(0, RoomDataManager.get().getCurrentRoomInfo().getMicTotalCount());
            if (queuePosition == Integer.MIN_VALUE) {
                if (getMvpView() != null) {
                    getMvpView().toast(XChatApplication.Companion.getStringRes(R.string.wait_when_queue_too_many_people));
                }
                return;
            }
            final int position = queuePosition;


            // If room info has become null since the slot search, room id 0 is sent.
            blindDateModel.inviteBlindDateUpMic(RoomDataManager.get().getCurrentRoomInfo() != null ?
                    RoomDataManager.get().getCurrentRoomInfo().getRoomId() :
                    0, bean.getUid(), new ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // The SDK invitation is sent only after the server accepts and only while the
                    // view is attached, so a detached view means neither the invitation nor the
                    // refresh happens.
                    if (getMvpView() != null) {
                        //代表服务器请求成功
                        IMRoomMessageManager.get()
                                .inviteMicroPhoneBySdk(bean.getUid(), position);

                        getMvpView().onBlindDateRefresh();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (getMvpView() != null) {
                        getMvpView().toast(msg);
                    }
                }
            });
        }
    }
}

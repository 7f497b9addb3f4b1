/*
 * Runs a command from the JSON attached to a chat action, chosen by its integer "action" code. The
 * commands are room lookup, room entry, mini-game timer control, follow and follow-status
 * requests, mic-link invite, cancel, finish and timeout reports, a local mic toggle, a leave
 * confirmation and opening the lucky room. Most handlers answer through actionCallback with
 * onActionSucceed or onActionFailed, usually with null data, using the command's own code as the
 * first argument. Network handlers answer from their HTTP callbacks. Handlers that show a dialog
 * return without answering when no activity is attached.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.agora.AgoraEngineManager;
import com.pelridor.xchat_core.result.RoomInfoResult;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.MainActivity;

import app.sytato.LinkMacroApi;
import json.JsonResponse;
import room.ui.RoomEntryService;

import java.util.Map;


public class DataAction extends BaseAction {

    public DataAction() {
        super("", "");
    }

    @Override
    public void onClick() {
        if (jsonOut == null) {
            LogUtil.d("DataAction-->jsonOut is null");
            return;
        }
        // Lookup errors are printed only and fire no callback. Unknown
        // action codes are ignored.
        try {
            // Codes 1 to 9 and 12 to 15 are handled; 10, 11 and any other value do nothing.
            int actionType = jsonOut.getInt("action");
            if (actionType == 1) {
                getUserRoom(jsonOut.getString("uid"));
            } else if (actionType == 2) {
                final long roomId = jsonOut.getLong("roomId");
                // roomType defaults to 3 when absent, so {"action":2,"roomId":88} enters room 88
                // with type 3; without an activity nothing happens.
                int roomType = 3;
                if (jsonOut.has("roomType")) {
                    roomType = jsonOut.getIntValue("roomType");
                }
                if (getActivity() != null) {
                    RoomEntryService.getInstance().enterRoom(getActivity(), roomId, roomType);
                }
            } else if (actionType == 3) {
                // Code 3 resumes or pauses the shared mini-game invite timer and sends no
                // callback.
                boolean isContinue = jsonOut.getBoolean("isContinue");
                if (isContinue) {
                    MsgViewHolderMiniGameInvited.continueTimer();
                } else {
                    MsgViewHolderMiniGameInvited.pauseTimer();
                }
            } else if (actionType == 5) {
                attention(jsonOut.getString("likeUid"),
                    jsonOut.getString("attType"));
            } else if (actionType == 4) {
                isAttention(jsonOut.getString("likeUid"));
            } else if (actionType == 6) {
                invitationLinkMacro(jsonOut.getString("linkUid"));
            } else if (actionType == 8) {
                cancelLinkMacro(jsonOut.getString("linkUid"));
            } else if (actionType == 9) {
                finishLinkMacro(jsonOut.getString("linkUid"), jsonOut.getString("talkTime"));
            } else if (actionType == 12) {
                showFinishLinkMacroDlg();
            } else if (actionType == 7) {
                // Code 7 toggles the mic locally through the engine, with no server call.
                closeOrOpenMacro(jsonOut.getBoolean("isOpen"));
            } else if (actionType == 13) {
                linkMacroTimeOut(jsonOut.getString("linkUid"), jsonOut.getInt("type"));
            }else if (actionType == 14) {
                MainActivity.Companion.openLuckyRoom();
            }else if (actionType == 15) {
                getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserRoom(String uid) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", uid);
        HttpManager.getInstance()
            .get(UrlConstants.getUserRoom(), params, new HttpManager.HttpCallback<RoomInfoResult>() {
                @Override
                public void onError(Exception e) {
                    LogUtil.d("DataAction-->onError " + e.getMessage());
                }

                @Override
                public void onResponse(RoomInfoResult roomInfoResult) {
                    // A response that is not a success, or an error thrown outside the inner
                    // block, sends no callback.
                    if (roomInfoResult.isSuccess()) {
                        try {
                            RoomInfo roomInfo = roomInfoResult.getData();
                            if (roomInfo == null) {
                                if (actionCallback != null) {
                                    // A successful lookup that finds no room is reported as a
                                    // success under code 3 rather than 1, with no data.
                                    actionCallback.onActionSucceed(3, null);
                                }
                                return;
                            }
                            Spanned msg = null;
                            try {
                                String nick = roomInfo.title;
                                // Titles longer than 15 characters are cut to their first 15 and
                                // wrapped by room_message_nick_max, so a 20-character title keeps
                                // characters 0 to 14; shorter or empty titles are used unchanged.
                                if (!TextUtils.isEmpty(nick) && nick.length() > 15) {
                                    nick = XChatApplication.Companion.getString(R.string.room_message_nick_max, nick.substring(0, 15));
                                }

                                // The formatted string is parsed as HTML. The response puts the
                                // room's uid under roomId and its type under roomType, the same
                                // keys that code 2 reads.
                                msg = Html.fromHtml(XChatApplication.Companion.getString(R.string.chat_room_id_name, String.valueOf(roomInfo.getRoomNo()), nick));
                                JsonResponse jsonResponse = new JsonResponse();
                                jsonResponse.put("roomId", roomInfo.getUid());
                                jsonResponse.put("roomType", roomInfo.getType());
                                if (actionCallback != null) {
                                    // Only this path passes a third argument, the formatted room
                                    // text; a failure while building it reports code 1 as failed.
                                    actionCallback.onActionSucceed(1, jsonResponse, msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (actionCallback != null) {
                                    actionCallback.onActionFailed(1, null);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
    }

    private void attention(String likedUid, String attType) {
        if (getActivity() == null) {
            return;
        }
        Map<String, String> params = HttpManager.commonParams();
        // The request carries the current user's ticket and uid; attType is passed through
        // unchanged as the type.
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("type", attType);
        params.put("likedUid", likedUid);
        // A progress dialog stays up until the request returns, and both callbacks dismiss it
        // before doing anything else; the invite, cancel and finish handlers follow the same
        // pattern.
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.showProgressDialog(getActivity(), getActivity().getString(R.string.wait_please));
        HttpManager.getInstance().postCall(UrlConstants.praise(), params,
            new HttpManager.HttpCallback<ServiceResult<Object>>() {
                @Override
                public void onError(Exception e) {
                    dialog.dismissIfActive();
                    if (actionCallback != null) {
                        actionCallback.onActionFailed(5, null);
                    }
                    // A network error reports code 5 as failed and toasts the exception text; a
                    // response whose isSuccess is false only toasts, with no callback.
                    ToastUtils2.showLongToastText(e.getMessage());
                }

                @Override
                public void onResponse(ServiceResult<Object> response) {
                    dialog.dismissIfActive();
                    if (response.isSuccess()) {
                        if (actionCallback != null) {
                            actionCallback.onActionSucceed(5, null);
                        }
                    } else {
                        ToastUtils2.showLongToastText(response.getErrorMessage());
                    }
                }
            });
    }

    public void isAttention(String likeUid) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("isLikeUid", likeUid);
        // Errors are ignored, so the caller hears back only on a response. That response's data is
        // passed as isLike under code 4 without checking isSuccess.
        HttpManager.getInstance().get(UrlConstants.isLike(), params,
            new HttpManager.HttpCallback<ServiceResult<Object>>() {

                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onResponse(ServiceResult<Object> response) {
                    if ((actionCallback != null)) {
                        try {
                            JsonResponse jsonResponse = new JsonResponse();
                            jsonResponse.put("isLike", response.getData());
                            actionCallback.onActionSucceed(4, jsonResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }

    /**
     * 邀请连麦
     */
    private void invitationLinkMacro(String uid) {
        if (getActivity() == null) {
            return;
        }
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.showProgressDialog(getActivity(), getActivity().getString(R.string.wait_please));
        // Same flow as follow, reported under code 6.
        new LinkMacroApi().inviteLink(uid, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e) {
                dialog.dismissIfActive();
                if (actionCallback != null) {
                    actionCallback.onActionFailed(6, null);
                }
                ToastUtils2.showLongToastText(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<Object> response) {
                dialog.dismissIfActive();
                if (response.isSuccess()) {
                    if (actionCallback != null) {
                        actionCallback.onActionSucceed(6, null);
                    }
                } else {
                    ToastUtils2.showLongToastText(response.getErrorMessage());
                }
            }
        });
    }

    /**
     * 取消连麦
     */
    private void cancelLinkMacro(String uid) {
        if (getActivity() == null) {
            return;
        }
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.showProgressDialog(getActivity(), getActivity().getString(R.string.wait_please));
        // Same flow, reported under code 8.
        new LinkMacroApi().cancelLink(uid, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e) {
                dialog.dismissIfActive();
                if (actionCallback != null) {
                    actionCallback.onActionFailed(8, null);
                }
                ToastUtils2.showLongToastText(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<Object> response) {
                dialog.dismissIfActive();
                if (response.isSuccess()) {
                    if (actionCallback != null) {
                        actionCallback.onActionSucceed(8, null);
                    }
                } else {
                    ToastUtils2.showLongToastText(response.getErrorMessage());
                }
            }
        });
    }

    /**
     * 关闭/打开连麦
     */
    private void closeOrOpenMacro(boolean isOpen) {
        // An engine result of 0 counts as success; any other value reports code 7 as failed.
        int result = AgoraEngineManager.get().closeOrOpenMacro(isOpen);
        if (result == 0) {
            if (actionCallback != null) {
                actionCallback.onActionSucceed(7, null);
            }
        } else {
            if (actionCallback != null) {
                actionCallback.onActionFailed(7, null);
            }
        }
    }

    /**
     * 结束连麦
     */
    private void finishLinkMacro(String uid, String time) {
        if (getActivity() == null) {
            return;
        }
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.showProgressDialog(getActivity(), getActivity().getString(R.string.wait_please));
        // The talk time is passed on as the string read from "talkTime", reported under code 9.
        new LinkMacroApi().finishLink(uid, time, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e) {
                dialog.dismissIfActive();
                if (actionCallback != null) {
                    actionCallback.onActionFailed(9, null);
                }
                ToastUtils2.showLongToastText(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<Object> response) {
                dialog.dismissIfActive();
                if (response.isSuccess()) {
                    if (actionCallback != null) {
                        actionCallback.onActionSucceed(9, null);
                    }
                } else {
                    ToastUtils2.showLongToastText(response.getErrorMessage());
                }
            }
        });
    }

    private void showFinishLinkMacroDlg() {
        if (getActivity() == null) {
            return;
        }
        CommonDialog dialog = new CommonDialog(getActivity());
        // This adapter overrides only onConfirm, which leaves the link through the engine and then
        // reports code 12 with an empty response.
        dialog.showOkCancelDialog(getActivity().getString(R.string.leaving_will_interrupt_call_tips),
            getActivity().getResources().getString(R.string.sure),
            getActivity().getString(R.string.cancel),
            true, new CommonDialog.DialogActionAdapter() {
                @Override
                public void onConfirm() {
                    AgoraEngineManager.get().exitLinkMacro();
                    JsonResponse jsonResponse = new JsonResponse();
                    if (actionCallback != null) {
                        actionCallback.onActionSucceed(12, jsonResponse);
                    }
                }
            });
    }

    private void linkMacroTimeOut(String linkUid, int type) {
        // No progress dialog and no activity check here; a response that is not a success sends no
        // callback, and an error reports code 13 as failed.
        new LinkMacroApi().reportLinkException(linkUid, type, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e) {
                if (actionCallback != null) {
                    actionCallback.onActionFailed(13, null);
                }
            }

            @Override
            public void onResponse(ServiceResult<Object> response) {
                if (response.isSuccess()) {
                    if (actionCallback != null) {
                        actionCallback.onActionSucceed(13, null);
                    }
                }
            }
        });
    }
}

/*
 * Runs an invite screen that lists either the user's fans or, when the intent flag "INVITE_FOR_PK"
 * is set, the user's friends. In normal mode a single tap sends that person a custom P2P IM
 * message inviting them to the current room. A multi-choice toggle in the title bar lets the user
 * tick rows and send the same invite to every ticked user at once. In PK mode a tap posts an
 * invite request to the server instead, and the toggle is never added. Batch sends share
 * totalCount, successCount and failCount, which onSendResult updates from each callback to pick
 * the final toast and close the screen, while adapter.sentStatus records who has been sent an
 * invite so later batches skip them.
 */
package com.ixrovio.tmxq.ui.share;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import analytics.EventTracker;
import params.CommonParams;
import app.stats.UserStatsHelper;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.custom.bean.ShareFansAttachment;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.fragment.BaseListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareFansActivity extends BaseActivity {
    private ShareFansAdapter adapter;
    private View moreSelectBg;
    /**
     * The three counters track the batch in flight: totalCount is fixed before any send starts,
     * and each callback adds one to either successCount or failCount.
     */
    private int successCount = 0;
    private int totalCount = 0;
    private int failCount = 0;
    private View submitButton;
    private TextView multiChoiceText;
    /**
     * This is read in onCreate before initTitle runs, because initTitle uses it to decide whether
     * to add the multi-choice toggle.
     */
    private boolean inviteForPk;

    /**
     * The friends endpoint puts its rows directly under "data", whereas the fans endpoint nests
     * them under data.fansList.
     */
    private static List parseFriendsList(json.JsonResponse response) {
        return response.getList("data");
    }

    private static List parseFansList(json.JsonResponse response) {
        return response.getData().getList("fansList");
    }

    /**
     * A sendRet of 0 counts as a failure and any other value as a success. After every result has
     * arrived, one toast is chosen: with total 3, two successes and one failure give has_been_sent
     * on the third callback, three successes give sent_success, and no success gives sent_failed.
     * The counters are then reset and the screen closes.
     */
    private void onSendResult(int sendRet) {
        if (sendRet == 0) {
            failCount++;
        } else {
            successCount++;
        }
        if (failCount + successCount >= totalCount) {
            if (failCount > 0 && successCount > 0) {
                toast(getString(R.string.has_been_sent));
            } else if (successCount > 0 && failCount == 0) {
                toast(getString(R.string.sent_success));
            } else if (successCount == 0) {
                toast(getString(R.string.sent_failed));
            }
            failCount = 0;
            successCount = 0;
            finish();
        }
    }

    /**
     * Collects the uids of rows flagged "select" and sends each one with showFeedback false, so
     * results go to onSendResult instead of showing one toast per user.
     */
    private void sendToSelected() {
        if (adapter == null) {
            return;
        }
        List dataList = adapter.getData();
        List<Long> selectedList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            json.JsonResponse response = (json.JsonResponse) dataList.get(i);
            if (!response.getBoolean("select")) {
                continue;
            }
            // Rows whose uid is already marked as sent in sentStatus are left out of the batch.
            if (adapter.sentStatus.getInt(response.getString("uid")) == 1) {
                continue;
            }
            selectedList.add(response.getLong("uid"));
        }

        // totalCount has to be set before the first send, because the callbacks compare the
        // running counts against it. An empty selection returns with no toast and the screen stays
        // open.
        totalCount = selectedList.size();
        if (totalCount == 0) {
            return;
        }

        failCount = 0;
        successCount = 0;
        for (long uid : selectedList) {
            sendInviteMessage(uid, false);
        }
    }

    private void onSubmitClick(View view) {
        sendToSelected();
    }

    /**
     * Only rows already loaded into the adapter are marked, and this includes rows that were
     * already sent; sendToSelected drops those later.
     */
    private void selectAll() {
        if (adapter == null) {
            return;
        }
        List dataList = adapter.getData();
        for (int i = 0; i < dataList.size(); i++) {
            json.JsonResponse response = (json.JsonResponse) dataList.get(i);
            response.putBoolean("select", true);
        }
        adapter.notifyDataSetChanged();
    }

    private void onSelectAllClick(View view) {
        selectAll();
    }

    private void initTitle() {
        initTitleBar(getString(R.string.invite));
        // In PK mode there is no toggle, so invites go out only through single taps.
        if (!inviteForPk) {
            multiChoiceText = new TextView(this);
            // The label colour follows night mode, so it stays readable on the title bar in both
            // themes.
            multiChoiceText.setTextColor(XChatApplication.isNightMode() ? Color.WHITE : Color.BLACK);
            multiChoiceText.setText(R.string.mult_choice);
            multiChoiceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter == null) {
                        return;
                    }
                    // Each click flips the adapter's multi-select state, shows or hides the bottom
                    // bar holding the submit and select-all buttons, and swaps the label to offer
                    // the opposite mode.
                    boolean enable = !adapter.isMultiSelect();
                    adapter.setMultiSelect(enable);
                    // moreSelectBg is assigned later in onCreate, after initTitle, but a click can
                    // only arrive once onCreate has returned, so the field is set by then.
                    moreSelectBg.setVisibility(enable ? View.VISIBLE : View.GONE);
                    multiChoiceText.setText(enable ? R.string.single_choice : R.string.mult_choice);
                }
            });
            // In Arabic layouts the label goes on the left slot; otherwise it is appended to the
            // right layout.
            if (LanguageUtils2.isArabic(this)) {
                titleBar.setLeftViewAr(multiChoiceText);
            } else {
                titleBar.rightLayout.addView(multiChoiceText);
            }
        }
    }

    /**
     * Posts the invitee, the current uid, the auth ticket and the current room id along with the
     * default params. The current room info is dereferenced directly, so this needs the user to be
     * in a room. On success it posts "CLOSE_RANK_PAGE" on LiveEventBus and finishes; a server-side
     * failure shows the server's message, and a transport error shows the exception text.
     */
    private void inviteUserToPk(long targetId) {
        Map param = CommonParams.getDefaultParams();
        param.put("inviteUid", "" + targetId);
        param.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("roomId", "" + RoomDataManager.get().getCurrentRoomInfo().getRoomId());
        HttpManager.getInstance()
                .postCall(
                        UrlConstants.inviteAudioRoomPk(),
                        param,
                        new HttpManager.HttpCallback<ServiceResult<String>>() {
                            @Override
                            public void onError(Exception e) {
                                ToastUtils2.showLongToastText(e.getMessage());
                            }

                            @Override
                            public void onResponse(ServiceResult<String> response) {
                                if (response.isSuccess()) {
                                    toast(getString(R.string.invite_success));
                                    LiveEventBus.get("CLOSE_RANK_PAGE").post("CLOSE_RANK_PAGE");
                                    finish();
                                } else {
                                    toast(response.getMessage());
                                }
                            }
                        });
    }

    // 邀请用户
    private void inviteUser(long targetId) {
        // A single tap uses showFeedback true, so it shows its own toast and leaves the batch
        // counters untouched. The click is tracked only when the server room is a home-party room.
        if (!inviteForPk) {
            sendInviteMessage(targetId, true);
            RoomInfo serverRoomInfo = BaseRoomServiceScheduler.getServerRoomInfo();
            if (serverRoomInfo != null && serverRoomInfo.getType() == RoomInfo.ROOMTYPE_HOME_PARTY) {
                EventTracker.getInstance().trackEvent(
                        this,
                        "room_more_invite_invite_click",
                        UserStatsHelper.getInstance().getStatParams(this));
            }
        } else {
            inviteUserToPk(targetId);
        }
    }

    /**
     * showFeedback selects the reporting path: a toast right away for a single tap, or a result
     * passed to onSendResult for a batch member. Either way, a success records the uid in
     * sentStatus, but the list is redrawn only after single sends, because a finished batch closes
     * the screen.
     */
    private void sendInviteMessage(long targetId, final boolean showFeedback) {
        IMMessage message = buildInviteMessage(targetId);
        if (message == null) {
            return;
        }
        NIMClient.getService(MsgService.class)
                .sendMessage(message, false)
                .setCallback(
                        new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                if (showFeedback) {
                                    toast(getString(R.string.sent_success));
                                } else {
                                    onSendResult(1);
                                }
                                if (adapter != null) {
                                    adapter.sentStatus.putString("" + targetId, "1");
                                    if (showFeedback) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                if (showFeedback) {
                                    toast(getString(R.string.sent_failed));
                                } else {
                                    onSendResult(0);
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                                if (showFeedback) {
                                    toast(getString(R.string.sent_failed));
                                } else {
                                    onSendResult(0);
                                }
                            }
                        });
    }

    // 邀请用户构造消息
    protected IMMessage buildInviteMessage(long uid) {
        // Returns null when there is no current room. The avatar comes from the room owner's
        // cached profile, then from the logged-in user's cached profile, and otherwise stays as
        // the default logo URL; the same URL also fills "bg".
        ShareFansAttachment attachment = new ShareFansAttachment(18, 18);
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo == null) {
            return null;
        }
        json.JsonResponse params = new json.JsonResponse();
        UserInfo roomOwner = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(roomInfo.getUid());
        String avatarUrl = UrlConstants.getDefaultAvatarLogoUri();
        if (roomOwner == null) {
            UserInfo loginUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (loginUserInfo != null) {
                avatarUrl = loginUserInfo.getAvatar();
            }
        } else {
            avatarUrl = roomOwner.getAvatar();
        }
        // Concatenating with "" turns a null title into the text "null" rather than throwing.
        String nick = roomInfo.getTitle() + "";
        // A title longer than 10 characters is cut to its first 10 and wrapped in
        // room_message_nick_max before being placed into invite_to_join_room, so a 14-character
        // title shows only its first 10. The result is parsed as HTML.
        params.put("title", Html.fromHtml(getString(R.string.invite_to_join_room, nick.length() > 10 ? getString(R.string.room_message_nick_max, nick.substring(0, 10)) : nick)));
        params.putString("roomTitle", roomInfo.getTitle());
        params.putString("avatar", avatarUrl);
        params.putLong("uid", roomInfo.getUid());
        params.putString("bg", avatarUrl);
        params.putInt("type", roomInfo.getType());
        // The same JSON text, produced by the object's toString, becomes both the attachment's
        // params and the message's content.
        attachment.setParams(params + "");
        IMMessage message = MessageBuilder.createCustomMessage("" + uid, SessionTypeEnum.P2P, attachment);
        message.setContent(params + "");
        return message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_fans);
        // This is read before initTitle, which depends on it.
        inviteForPk = getIntent().getBooleanExtra("INVITE_FOR_PK", false);
        initTitle();
        BaseListFragment fragment = new BaseListFragment();
        adapter = new ShareFansAdapter(new ArrayList<>());
        adapter.listener = (uid) -> this.inviteUser(uid);
        // The two modes differ in list URL, empty-list text and parser, while sharing the same
        // adapter and page size.
        if (!inviteForPk) {
            fragment
                    .setPageSize(50)
                    .setEmptyText(getString(R.string.no_fan_text))
                    .setUrl(UrlConstants.getFansList())
                    .setAdapter(adapter)
                    .setListParser((response) -> {
                        return parseFansList(response);
                    });
        } else {
            fragment
                    .setPageSize(50)
                    .setEmptyText(getString(R.string.no_list_data))
                    .setUrl(UrlConstants.geFriendsList())
                    .setAdapter(adapter)
                    .setListParser((response) -> {
                        return parseFriendsList(response);
                    });

        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_base_list, fragment);
        transaction.commit();
        // The submit and select-all buttons sit inside moreSelectBg, which the multi-choice toggle
        // shows and hides.
        submitButton = findViewById(R.id.bu_submit);
        submitButton.setOnClickListener((view) -> this.onSubmitClick(view));
        findViewById(R.id.bu_all_select).setOnClickListener((view) -> {
            this.onSelectAllClick(view);
        });
        moreSelectBg = findViewById(R.id.ll_more_select_bg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows a paged list of the user's fans and, when one is tapped, sends that fan a one-to-one
 * custom IM message describing the event passed in through the intent extra "activity". onCreate
 * reads the event, points the adapter's tap listener at shareTo, and configures a BaseListFragment
 * with the fans URL, a page size of 50 and a parser that pulls the rows out of the response. A tap
 * flows through shareTo into sendShareEvent, which builds the message with buildShareMessage and
 * sends it. The screen closes only after a successful send; a failure or exception shows a toast
 * and leaves the list open so another fan can be picked.
 */
package com.ixrovio.tmxq.ui.share;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.xchat_core.im.custom.bean.ShareEventAttachment;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.fragment.BaseListFragment;
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareEventActivity extends BaseActivity {
    private ShareEventAdapter adapter;

    private ActivitiesInfo activitiesInfo;

    /**
     * The start shows month, day and time, while the end shows only the time, so an event from 3
     * May 19:00 to 21:30 gives "05-03 19:00-21:30" and the end's date never appears.
     */
    private String formatTimeRange(Long startTime, Long endTime) {
        return String.format(
                "%s-%s",
                DateUtils.formatDate(startTime, "MM-dd HH:mm"),
                DateUtils.formatDate(endTime, "HH:mm"));
    }

    private void shareTo(long targetId) {
        sendShareEvent(targetId);
    }

    /**
     * The fans endpoint nests its rows under "fansList" inside the response's data object.
     */
    private static List parseFansList(json.JsonResponse response) {
        return response.getData().getList("fansList");
    }

    private void sendShareEvent(long uid) {
        IMMessage message = buildShareMessage(uid);
        // A null message means no event came in with the intent, and the tap is then ignored
        // without any feedback.
        if (message == null) {
            return;
        }
        NIMClient.getService(MsgService.class)
                .sendMessage(message, false)
                .setCallback(
                        new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                toast(getString(R.string.sent_success));
                                // Finishing only on success keeps the list open after a failure so
                                // the user can retry or choose someone else.
                                finish();
                            }

                            @Override
                            public void onFailed(int code) {
                                toast(getString(R.string.sent_failed));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                toast(exception.getMessage());
                            }
                        });
    }

    private void initTitle() {
        initTitleBar(getString(R.string.share));
    }

    protected IMMessage buildShareMessage(long uid) {
        if (activitiesInfo == null) {
            return null;
        }
        ShareEventAttachment attachment = new ShareEventAttachment(54, 54);
        attachment.setPic(activitiesInfo.getPicture());
        attachment.setTitle(activitiesInfo.getTitle());

        // The room uid is written only when it is nonzero, so an event with no room uid sends an
        // attachment with that field unset.
        if (activitiesInfo.getRoomUid() != 0) {
            LogUtil.d("shareFansAttachment activitiesInfo.getRoomUid()" + activitiesInfo.getRoomUid());
            attachment.setRoomuid("" + activitiesInfo.getRoomUid());
        }
        attachment.setDate(getString(R.string.start_time_str) + " "
                 + formatTimeRange(activitiesInfo.getStartTime(), activitiesInfo.getEndTime()));
        // The fan's uid, turned into a string, is the account the P2P session is addressed to.
        IMMessage message = MessageBuilder.createCustomMessage("" + uid, SessionTypeEnum.P2P, attachment);

        return message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_fans);
        initTitle();
        // This can be null when the extra is missing, and buildShareMessage then returns null for
        // every tap.
        activitiesInfo = (ActivitiesInfo) getIntent().getSerializableExtra("activity");
        BaseListFragment fragment = new BaseListFragment();
        adapter = new ShareEventAdapter(new ArrayList<>());
        // The adapter reports the uid of the tapped fan row.
        adapter.listener = (uid) -> this.shareTo(uid);
        fragment.setPageSize(50)
                .setEmptyText(getString(R.string.no_fan_text))
                .setUrl(UrlConstants.getFansList())
                .setAdapter(adapter)
                .setListParser((response) -> {
                    return parseFansList(response);
                });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_base_list, fragment);
        transaction.commit();
    }

}

/*
 * Lets the user type a short message and send it as a call-up for one room through an HTTP
 * request. BaseDialog builds the dialog through getLayoutId, initViews and initData. initData
 * reads the current room, shows the stored call-up count and installs a watcher that strips line
 * breaks from the input. A click on send posts the text with sendCallUp and closes the dialog at
 * once. The request callback then updates the shared RoomDataManager counters for rooms of type 5
 * and posts a room event.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialog;

import app.stats.UserStatsHelper;
import analytics.EventTracker;

import java.util.Map;

public class CallUpDialog extends BaseDialog implements View.OnClickListener {
    private final String TAG = CallUpDialog.class.getSimpleName();
    long pendingTime = 0;
    private TextView sendView;
    private TextView cancelView;
    private TextView callUpCountView;
    private EditText contentEdit;
    /**
     * Count shown in the tip. It is read from RoomDataManager only for rooms of type 5, otherwise
     * left at zero, and clamped to zero or more before display.
     */
    private int callUpCount;
    private long roomId;
    private TextWatcher textWatcher;

    /**
     * roomId is the room the call-up is sent for; it is passed unchanged to sendCallUp on every
     * send.
     */
    public CallUpDialog(Context context, long roomId) {
        super(context);
        this.roomId = roomId;
    }

    @Override
    protected void initViews() {
        contentEdit = (EditText) findViewById(R.id.edtContent);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        callUpCountView = (TextView) findViewById(R.id.tvCallUpCountTips);
        sendView = (TextView) findViewById(R.id.tvSend);
        // Puts the caret after any text already in the field.
        contentEdit.setSelection(contentEdit.getText().toString().length());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_callup;
    }

    @Override
    public void initData() {
        cancelView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        RoomInfo currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        // A missing room or a room of type 4 closes the dialog and returns here. The tip and the
        // text watcher below are then never set up, although the click listeners above are already
        // attached.
        if (currentRoomInfo == null || currentRoomInfo.getType() == 4) {
            this.dismiss();
            return;
        } else if (currentRoomInfo.getType() == 5) {
            callUpCount = RoomDataManager.get().conveneCount;
        }
        // Guards against a negative stored count so the tip never shows a value below zero.
        if (callUpCount < 0) {
            callUpCount = 0;
        }
        refreshCallUpTips();

        /**
         * 屏蔽输入\n回车
         */
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher detaches itself before setText, because setText would otherwise call
                // afterTextChanged again and recurse.
                contentEdit.removeTextChangedListener(textWatcher);
                String string = contentEdit.getText().toString();
                if (!TextUtils.isEmpty(string)) {
                    // Removes every newline, including pasted ones; for example "hi\nall" becomes
                    // "hiall". The text is reset and the caret moved to the end after every
                    // non-empty edit, even when it had no newline.
                    string = string.replaceAll("\n", "");
                    contentEdit.setText(string);
                    contentEdit.setSelection(contentEdit.getText().length());
                }
                contentEdit.addTextChangedListener(textWatcher);
            }
        };
        contentEdit.addTextChangedListener(textWatcher);
    }

    private void refreshCallUpTips() {
        LogUtil.d("refreshCallUpCount-times:" + callUpCount);
        String tips = String.valueOf(callUpCount);
        // The count is formatted into a string resource and rendered as HTML; a count of 3 fills
        // the resource's placeholder with "3".
        callUpCountView.setText(Html.fromHtml(getContext().getResources().getString(R.string.room_call_up_tips_7, tips)));
    }

    @Override
    public void setDialogWidth() {
        if (getWindow() != null) {
            // Window width is 86 percent of the display width, truncated by the int cast; a
            // 1080-pixel display gives 928 pixels.
            getWindow().getAttributes().width = (int) (ScreenUtil.getDisplayWidth() * (0.86f));
        }
    }

    @Override
    public int getWindowGravity() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v == sendView) {
            String context = contentEdit.getText().toString();
            // Empty text shows a toast and returns before the dismiss below, so the dialog stays
            // open for the user to type again.
            if (TextUtils.isEmpty(context)) {
                ToastUtils2.showLongToastText(contentEdit.getContext().getString(R.string.enter_something));
                return;
            }
            // The request is started and the dialog closes right after, so this callback runs
            // after dismissal.
            sendCallUp(roomId, context, new RequestCallback2<Integer>() {
                @Override
                public void onSuccess(String message, Integer response) {
                    LogUtil.d("sendCallup-->onSuccess message:" + message + " response:" + response);
                    try {
                        ToastUtils2.showLongToastText(contentEdit.getContext().getString(R.string.sent_success));
                        RoomInfo mCurrentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
                        // Rechecks the room on success because the current room may have changed
                        // while the request was running.
                        if (mCurrentRoomInfo == null || mCurrentRoomInfo.getType() == 4) {
                            dismiss();
                            return;
                        }
                        if (mCurrentRoomInfo.getType() == 5) {
                            // The server's returned Integer becomes the new convene count; a null
                            // response would throw on unboxing and be caught below. The user count
                            // then resets to zero and the state to 1 before event 85 is sent under
                            // "RoomEvent".
                            RoomDataManager.get().conveneCount = (int) response;
                            RoomDataManager.get().conveneUserCount = 0;
                            RoomDataManager.get().conveneState = 1;
                            FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(85));
                        }
                        if (null != getContext()) {
                            // 号召大厅召唤
                            EventTracker.getInstance().onEvent(getContext(), "room_call_up_send_suc",
                                    UserStatsHelper.getInstance().getUserParams(getContext()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Prefers the server's message and falls back to a generic error text when it
                    // is null or empty.
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils2.showLongToastText(msg);
                    } else {
                        ToastUtils2.showLongToastText(contentEdit.getContext().getString(R.string.system_error));
                    }
                }
            });
        }
        // Every click that reaches this line closes the dialog, so cancel does nothing but
        // dismiss.
        dismiss();
    }

    public void sendCallUp(long roomId, String context, RequestCallback2<Integer> requestCallback2) {
        // Starts from the shared common parameters and adds the current user's uid and ticket from
        // IAuthCore, the room id, and the message text under the key "context". The callback
        // receives the server result.
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("roomId", String.valueOf(roomId));
        params.put("context", context);
        HttpManager.getInstance().createCall(UrlConstants.sendCallup(), params, requestCallback2);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}

// Stand-in for NetEase NIM UIKit: base of the view holder of one chat message. It lays out the common row (time,
// avatar on the sender's side, bubble, sending state) and puts the subclass's content view in the bubble.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public abstract class MsgViewHolderBase {
    private static final long TIME_GAP = 5 * 60 * 1000;

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected BaseViewHolder holder;
    protected View view;
    protected Context context;
    protected IMMessage message;
    protected int position;
    protected boolean isScrolling;

    protected TextView timeTextView;
    protected ImageView avatarLeft;
    protected ImageView avatarRight;
    protected TextView nameTextView;
    protected FrameLayout contentContainer;
    protected ProgressBar progressBar;
    protected ImageView alertButton;
    /** The "read" mark under a sent message (kept hidden: the stand-in has no read receipts). */
    protected TextView ackMsgTextView;
    private LinearLayout body;
    private boolean showHeadImage = true;
    private boolean middleItem;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** Makes the row's view; the content layout goes inside the bubble when the first message is bound. */
    public View create(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        timeTextView = view.findViewById(R.id.nim_message_item_time);
        avatarLeft = view.findViewById(R.id.nim_message_item_portrait_left);
        avatarRight = view.findViewById(R.id.nim_message_item_portrait_right);
        nameTextView = view.findViewById(R.id.nim_message_item_nickname);
        contentContainer = view.findViewById(R.id.nim_message_item_content);
        progressBar = view.findViewById(R.id.nim_message_item_progress);
        alertButton = view.findViewById(R.id.nim_message_item_alert);
        ackMsgTextView = view.findViewById(R.id.textViewAlreadyRead);
        body = view.findViewById(R.id.message_item_body);
        return view;
    }

    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        this.holder = holder;
        this.message = data;
        this.position = position;
        this.isScrolling = isScrolling;
        // The content layout comes with the first message bound: some holders choose it from their message.
        if (contentContainer.getChildCount() == 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
            inflateContentView();
        }
        bindCommon();
        bindContentView();
    }

    private void bindCommon() {
        IMMessage previous = (IMMessage) adapter.getItem(position - 1);
        boolean showTime = previous == null || message.getTime() - previous.getTime() > TIME_GAP;
        timeTextView.setVisibility(showTime && !isMiddleItem() ? View.VISIBLE : View.GONE);
        timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));

        boolean received = isReceivedMessage();
        boolean middle = isMiddleItem();
        boolean head = isShowHeadImage() && !middle;
        avatarLeft.setVisibility(head && received ? View.VISIBLE : (middle ? View.GONE : View.INVISIBLE));
        avatarRight.setVisibility(head && !received ? View.VISIBLE : (middle ? View.GONE : View.INVISIBLE));
        if (head) {
            loadAvatar(received ? avatarLeft : avatarRight, message.getFromAccount());
            (received ? avatarLeft : avatarRight).setOnClickListener(v -> {
                if (NimUIKit.getSessionListener() != null) {
                    NimUIKit.getSessionListener().onAvatarClicked(context, message);
                }
            });
        }
        body.setGravity(middle ? android.view.Gravity.CENTER_HORIZONTAL : (received ? android.view.Gravity.LEFT : android.view.Gravity.RIGHT));
        // The nickname is always hidden in this stub; NIM UIKit's holder shows the sender's name
        // in team chats.
        nameTextView.setVisibility(View.GONE);

        if (isShowBubble() && !middle) {
            contentContainer.setBackgroundResource(received ? leftBackground() : rightBackground());
        } else {
            contentContainer.setBackground(null);
        }
        MsgStatusEnum status = message.getStatus();
        boolean out = message.getDirect() == MsgDirectionEnum.Out;
        progressBar.setVisibility(out && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        // The fail mark gets no click listener in this stub, so tapping it does not offer to
        // resend the message as NIM UIKit's holder does.
        alertButton.setVisibility(out && status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(v -> onItemLongClick());
    }

    private void loadAvatar(ImageView imageView, String account) {
        UserInfo info = NimUIKit.getUserInfoProvider() == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
            Glide.with(context.getApplicationContext()).load(info.getAvatar()).circleCrop().into(imageView);
        } else {
            imageView.setImageResource(R.drawable.nim_avatar_default);
        }
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return showHeadImage;
    }

    protected void setShowHeadImage(boolean show) {
        this.showHeadImage = show;
    }

    /** A message drawn across the row (a tip), without avatar or bubble. */
    protected boolean isMiddleItem() {
        return middleItem;
    }

    protected void setMiddleItem(boolean middle) {
        this.middleItem = middle;
    }

    /** Sets the width and height of the given views' layout parameters. */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null) {
                params.width = width;
                params.height = height;
                v.setLayoutParams(params);
            }
        }
    }

    protected int leftBackground() {
        return R.drawable.nim_uikit_bubble_left;
    }

    protected int rightBackground() {
        return R.drawable.nim_uikit_bubble_right;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    /** Binds this row again (after its message changed). */
    @SuppressWarnings("unchecked")
    protected void refreshCurrentItem() {
        if (message != null) {
            adapter.notifyDataItemChanged(message);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    protected BaseMultiItemFetchLoadAdapter getAdapter() {
        return adapter;
    }
}

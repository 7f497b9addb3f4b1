/*
 * Shows a guild leader invitation card in chat and lets the receiver accept or decline it through
 * a server call. The invite's state lives only in the message's local extension under "status".
 * bindContentView reads it to choose between the two buttons and a result label, and inviteAnchor
 * sends the choice. On a reply, updateImMessage writes the new status, saves the message through
 * the IM message service and redraws the item. Because status is read again on every bind, a
 * reused holder shows the state stored on the message it is bound to.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.custom.bean.GuidanceInviteAttachment;
import com.pelridor.xchat_core.user.IUserCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.nim.dialog.GuidanceLeaderDialog;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.HashMap;
import java.util.Map;

import params.CommonParams;

public class MsgViewHolderGuidanceInvite extends MsgViewHolderBase {
    private ImageView img;
    private TextView title;
    private TextView content;
    private TextView reject;
    private TextView agree;
    private TextView rejected;
    private ConstraintLayout viewRoot;

    public MsgViewHolderGuidanceInvite(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_guidance_invite;
    }

    @Override
    protected void inflateContentView() {
        title = findViewById(R.id.tv_title);
        content = findViewById(R.id.tv_content);
        img = findViewById(R.id.iv_img);
        reject = findViewById(R.id.tv_reject);
        agree = findViewById(R.id.tv_agree);
        rejected = findViewById(R.id.tv_rejected);
        viewRoot = findViewById(R.id.cl_root);
    }

    @Override
    protected void bindContentView() {
        GuidanceInviteAttachment attachment = (GuidanceInviteAttachment) message.getAttachment();
        // A missing extension or key means 0, a pending invite. The stored value must be an
        // Integer, which is how updateImMessage writes it, or the unboxing cast fails.
        int inviteStatus = 0;
        Map<String, Object> localExtension = message.getLocalExtension();
        if (localExtension != null && localExtension.containsKey("status")) {
            inviteStatus = (int) localExtension.get("status");
        }
        if (inviteStatus == 0) {
            reject.setVisibility(View.VISIBLE);
            agree.setVisibility(View.VISIBLE);
            rejected.setVisibility(View.GONE);
        } else if (inviteStatus == 2) {
            reject.setVisibility(View.GONE);
            agree.setVisibility(View.GONE);
            rejected.setVisibility(View.VISIBLE);
            rejected.setText(context.getString(R.string.nim_rejected));
        } else {
            reject.setVisibility(View.GONE);
            agree.setVisibility(View.GONE);
            rejected.setVisibility(View.VISIBLE);
            rejected.setText(context.getString(R.string.agree));
        }

        title.setText(attachment.getGuildName());

        ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtils.dpToPx(context, 14);
        }

        ImageLoadHelper.loadUrl(context, attachment.getGuildAvatar(), img);

        // The layout background of cl_root must be a GradientDrawable, or this cast throws. Its
        // eight radii run as x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners.
        GradientDrawable backgroundDrawable = (GradientDrawable) viewRoot.getBackground();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        // radius28 holds 24dp in pixels, for example 72 at a density of 3.
        int radius28 = DensityUtils.dpToPx(context, 24);
        // A received message outside Arabic gets a square top-left corner and an enabled agree
        // button. Every other case, received Arabic messages included, gets a square top-right
        // corner and a disabled agree button.
        if (isReceivedMessage() && !LanguageUtils2.isArabic(context)) {
            agree.setEnabled(true);
            backgroundDrawable.setCornerRadii(new float[]{0, 0,
                    radius28, radius28, radius28, radius28, radius28, radius28});
        } else {
            agree.setEnabled(false);
            backgroundDrawable.setCornerRadii(new float[]{radius28, radius28,
                    0, 0, radius28, radius28, radius28, radius28});
        }
        viewRoot.setBackground(backgroundDrawable);
        // Only the receiver may reject; this does not depend on the layout direction.
        reject.setEnabled(isReceivedMessage());

        // setTextSpan runs before the content click listener below, so the dialog listener set
        // afterwards replaces the empty one it installs.
        setTextSpan();

        // Reject sends type 2 and agree sends type 1. On success that same number becomes the
        // stored status, which selects the label on the next bind.
        reject.setOnClickListener(view -> {
            inviteAnchor(attachment.getGuildId(), attachment.getPresidentUid(), 2);
        });

        agree.setOnClickListener(view -> {
            inviteAnchor(attachment.getGuildId(), attachment.getPresidentUid(), 1);
        });

        content.setOnClickListener(view -> {
            GuidanceLeaderDialog.show(context);
        });
    }

    /**
     * Both sides return 0; the card's look comes from the rounded background drawn on viewRoot.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Replaces the last character of the content text with a 15dp ic_wenhao icon aligned to the
     * bottom. The text must not be empty, or the span would start at -1.
     */
    private void setTextSpan() {
        SpannableString contentSet = new SpannableString(content.getText());
        int index = contentSet.length();
        Drawable drawable = ContextCompat.getDrawable(NimUIKit.getContext(), R.drawable.ic_wenhao);
        int drawSizeWidth = DensityUtils.dpToPx(ackMsgTextView.getContext(), 15);
        drawable.setBounds(0, 0, drawSizeWidth, drawSizeWidth);
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
        contentSet.setSpan(imageSpan, (index - 1), index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(contentSet);

        content.setOnClickListener(view -> {
        });
    }

    /**
     * roomUid is sent as guildId and uid as presidentUid, together with the current user's uid and
     * ticket and the choice in type.
     */
    public void inviteAnchor(final long roomUid, final long uid, int type) {
        Map<String, String> param = CommonParams.createParams();
        param.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("presidentUid", String.valueOf(uid));
        param.put("guildId", String.valueOf(roomUid));
        param.put("type", String.valueOf(type));
        // The message is captured now so that the reply updates the invite that was tapped, even
        // if this holder has since been rebound to another message.
        final IMMessage inviteMessage = message;
        HttpManager.getInstance().createCall(UrlConstants.getGuildLeaderJoin(), param, new RequestCallback2<Object>() {

            @Override
            public void onFailure(int code, String errorStr) {
                ToastUtils2.showLongToastText(errorStr);
                // Error code 12000 marks the invite as rejected. Other failures only show the
                // toast and leave the invite pending.
                if (code == 12000) {
                    setInviteStatus(MsgViewHolderGuidanceInvite.this, inviteMessage, 2);
                }
            }

            @Override
            public void onSuccess(String s, Object o) {
                ToastUtils2.showLongToastText(s);
                setInviteStatus(MsgViewHolderGuidanceInvite.this, inviteMessage, type);
                // After a success, the current user's info is requested again.
                CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            }
        });
    }

    /**
     * Stores a new one-entry map holding the status as the message's local extension, saves the
     * message through the IM message service and redraws this item, so bindContentView picks up
     * the new state.
     */
    private void updateImMessage(IMMessage message, int status) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("status", status);
        message.setLocalExtension(content);
        NIMClient.getService(MsgService.class).updateIMMessage(message);
        refreshCurrentItem();
    }

    /**
     * Static entry point used by the request callbacks; it only forwards to updateImMessage on the
     * given holder.
     */
    static void setInviteStatus(MsgViewHolderGuidanceInvite holder, IMMessage message, int status) {
        holder.updateImMessage(message, status);
    }
}

/*
 * Shows a bottom sheet of share targets (Facebook, LINE, WhatsApp, copy link, in-app friends,
 * cancel) and sends a link to the one the user taps. The link is built in onClick, either from the
 * current room and user id or from shareUrl passed through ServerUrls.getShareUrl. pkMode and
 * useShareUrl are read in onCreate, which runs when the dialog is first shown, so they must be set
 * before then to change the layout. Facebook share results come back through the hosting activity,
 * which has to pass its activity results to handleActivityResult so the shared CallbackManager can
 * deliver them.
 */
package com.ixrovio.tmxq.ui.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.utils.AppInstallUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.DensityUtils;

/**
 * One listener handles every option by switching on the clicked view's id, so each clickable view
 * in the layout must be registered in onCreate.
 */
public class ShareBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {

    /**
     * Set to true only by useCustomShareUrl; when true, Facebook, LINE and WhatsApp share the
     * getShareUrl(shareUrl, uid) link instead of the room link.
     */
    private Boolean useShareUrl = false;
    private String shareUrl = "";


    /**
     * Controls whether the ll_2 row is visible and which peek height the sheet uses; both are
     * applied only in onCreate.
     */
    public boolean pkMode = false;
    /**
     * Cast to Activity for the Facebook dialogs, so it must be an Activity whenever the Facebook
     * option can be tapped; it is also used to start the share and friends activities.
     */
    private Context context;
    /**
     * Created on the first Facebook click in room-link mode and then reused, so its callback is
     * registered only once.
     */
    private ShareDialog facebookDialog = null;
    private TextView facebookView;
    private TextView whatsappView;
    private TextView lineView;
    private TextView cancelView;
    private TextView copyView;
    private TextView friendView;


    /**
     * Shared by both Facebook paths and read by handleActivityResult; null until the first
     * Facebook click, so results arriving earlier are only logged.
     */
    private CallbackManager callbackManager = null;


    public ShareBottomSheetDialog(Context context) {
        super(context, R.style.shareBottomSheetDialog);
        this.context = context;
    }


    public void setShareUrl(String url) {
        this.shareUrl = url;
    }

    /**
     * Also turns on pkMode, so the ll_2 row and the taller peek height are used, although onCreate
     * then hides the friend and copy options in this mode.
     */
    public void useCustomShareUrl() {
        this.useShareUrl = true;
        this.pkMode = true;
    }

    public void setPkMode(boolean pkMode) {
        this.pkMode = pkMode;
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The room link is built only when a current room exists; otherwise url stays empty, copy
        // does nothing and room-link shares send empty text.
        RoomInfo mCurrentRoomInfo;
        String url = "";
        if ((mCurrentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo()) != null) {
            // Example: current uid 1001, room owner uid 2002 and room type 3 give
            // ".../ttyy/share_tmxq/share.html?shareUid=1001&uid=2002&roomType=3".
            url = ServerUrls.JAVA_WEB_TMXQ_URL + "/ttyy/share_tmxq/share.html?shareUid="
                    + CoreEventBus.getCore(IAuthCore.class).getCurrentUid() + "&uid=" + mCurrentRoomInfo.getUid()
                    + "&roomType=" + mCurrentRoomInfo.getType();
            LogUtil.d("onClick-url:" + url);
        }
        // Every case falls through to the dismiss at the end, so the sheet closes after any
        // choice, even when nothing could be shared.
        switch (view.getId()) {
            case R.id.tvFacebook:
                if (useShareUrl) {
                    ShareLinkContent.Builder builder =
                            new ShareLinkContent.Builder();
                    ShareLinkContent linkContent =
                            builder.setContentUrl(Uri.parse(
                                    ServerUrls.getShareUrl(shareUrl, String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()))))
                                    .build();
                    // The custom-link path builds a fresh CallbackManager and ShareDialog on each
                    // click and replaces the shared manager, so handleActivityResult forwards to
                    // the most recent one.
                    callbackManager = CallbackManager.Factory.create();
                    com.facebook.internal.FacebookDialogBase shareDialog = new ShareDialog((Activity) context);
                    shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(FacebookException error) {
                            String.format("Error: %s", error.toString());
                        }
                    });
                    LogUtil.d("shareUrl==" + ServerUrls.getShareUrl(shareUrl, String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid())));
                    // canShow reports whether the Facebook SDK can present link content on this
                    // device; if it cannot, nothing opens and the sheet still closes.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        shareDialog.show(linkContent);
                    }
                } else {
                    ShareLinkContent.Builder builder =
                            new ShareLinkContent.Builder();
                    ShareLinkContent linkContent =
                            builder.setContentUrl(Uri.parse(url))
                                    .build();
                    if (facebookDialog == null) {
                        facebookDialog = new ShareDialog(((Activity) context));
                        // Reuses a manager left by an earlier custom-link click, if there is one,
                        // instead of creating a second one.
                        if (callbackManager == null) {
                            callbackManager = CallbackManager.Factory.create();
                        }
                        facebookDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                LogUtil.d("onSuccess postId:" + result.getPostId());
                                ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), R.string.admire_success, Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onCancel() {
                                LogUtil.d("onCancel");
                            }

                            @Override
                            public void onError(FacebookException error) {
                                error.printStackTrace();
                                LogUtil.d("onError");
                            }
                        });
                    }
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        // Uses the static ShareDialog.show with the activity rather than the
                        // facebookDialog instance created above.
                        ShareDialog.show(((Activity) context), linkContent);
                    }
                }
                break;
            case R.id.tvLine:
                // The installed check comes before the intent is pinned to LINE with setPackage;
                // when LINE is missing, a toast is shown instead.
                if (AppInstallUtils.isAppInstalled(getContext(), "jp.naver.line.android")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    if (useShareUrl) {
                        intent.putExtra(Intent.EXTRA_TEXT, ServerUrls.getShareUrl(shareUrl, String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid())));
                    } else {
                        intent.putExtra(Intent.EXTRA_TEXT, url);
                    }
                    intent.setType("text/plain");
                    // NEW_TASK lets startActivity work even when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage("jp.naver.line.android");
                    context.startActivity(intent);
                    LogUtil.d("shareUrl==" + ServerUrls.getShareUrl(shareUrl, String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid())));
                } else {
                    ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), R.string.share_not_installed, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tvWhatsapp:
                // Same flow as LINE: check that WhatsApp is installed, send plain text pinned to
                // its package, or show the not-installed toast.
                if (AppInstallUtils.isAppInstalled(getContext(), "com.whatsapp")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    if (useShareUrl) {
                        intent.putExtra(Intent.EXTRA_TEXT, ServerUrls.getShareUrl(shareUrl, String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid())));
                    } else {
                        intent.putExtra(Intent.EXTRA_TEXT, url);
                    }
                    intent.setType("text/plain");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage("com.whatsapp");
                    context.startActivity(intent);
                    LogUtil.d("shareUrl==" + ServerUrls.getShareUrl(shareUrl, String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid())));
                } else {
                    ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), R.string.share_not_installed, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;

            // Copy always uses the room link and ignores useShareUrl; in custom-link mode this
            // option is hidden in onCreate.
            case R.id.tv_share_copy:
                if (!TextUtils.isEmpty(url)) {
                    ClipboardUtil.clipboardCopyText(context, url);
                    ToastUtils.show(BasicConfig.INSTANCE.getAppContext(),
                            R.string.share_dialog_method_copy_link_tips, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_share_friend:
                // Opens the in-app friends screen; no link is passed in the intent.
                context.startActivity(new Intent(context, ShareFansActivity.class));
                break;
        }

        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before findViewById below, since every lookup reads from this layout.
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        TextView tvTitle = findViewById(R.id.tv_title);
        facebookView = findViewById(R.id.tvFacebook);
        whatsappView = findViewById(R.id.tvWhatsapp);
        lineView = findViewById(R.id.tvLine);
        cancelView = findViewById(R.id.tv_cancel);
        copyView = findViewById(R.id.tv_share_copy);
        friendView = findViewById(R.id.tv_share_friend);
        // 分享好友
        View vSharePKFriends = findViewById(R.id.ll_2);
        vSharePKFriends.setVisibility(pkMode ? View.VISIBLE : View.GONE);
        friendView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        facebookView.setOnClickListener(this);
        whatsappView.setOnClickListener(this);
        lineView.setOnClickListener(this);
        copyView.setOnClickListener(this);

        // design_bottom_sheet is the Material bottom sheet container; its peek height, meaning the
        // height shown before the sheet is dragged, is set from the larger dialog_share_height_2
        // in pkMode and dialog_share_height otherwise.
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior;
            if (pkMode) {
                behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight((int) context.getResources()
                        .getDimension(R.dimen.dialog_share_height_2));
            } else {
                behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight((int) context.getResources()
                        .getDimension(R.dimen.dialog_share_height));
            }
        }


        // In custom-link mode the options that use the room link are hidden, and LINE and Facebook
        // are forced visible.
        if (useShareUrl) {
            friendView.setVisibility(View.GONE);
            copyView.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
            facebookView.setVisibility(View.VISIBLE);
        }
        // The window fills the width and the screen height minus the status bar when there is one;
        // for example, a 2340 px screen with a 66 px status bar gives 2274 px, anchored to the
        // bottom.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = context.getResources().getDisplayMetrics().heightPixels
                - (DensityUtils.hasStatusBar(context) ? DensityUtils.getStatusBarHeight(context) : 0);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(attributes);
    }

    /**
     * Must be called from the hosting activity's onActivityResult so that Facebook share results
     * reach the registered callbacks; without a manager the call only logs.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}

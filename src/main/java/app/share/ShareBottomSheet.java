/*
 * Bottom sheet that shares a link through Facebook, WhatsApp, LINE, the clipboard or an in-app
 * fans screen. The link is one of three kinds: a fixed store URL in app-share mode, a web page for
 * the current room, or, in web-share mode, a URL built from shareId and the current uid. The
 * setters must run before the sheet is shown, because onCreate reads useWebShare and isAppShare
 * once to hide buttons, while onClick rereads them on every tap. onClick builds the link, acts on
 * the tapped view id, reports some shares of official rooms to the server and then dismisses. The
 * host should pass its onActivityResult to handleActivityResult so the Facebook callbacks can
 * receive results.
 */
package app.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.PackageUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.ClientConfigure;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.share.ShareFansActivity;

import java.util.Map;

import com.facebook.share.Sharer;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import params.CommonParams;

public class ShareBottomSheet extends BottomSheetDialog implements View.OnClickListener {

    private Context context;
    private TextView facebookButton;
    private TextView whatsappButton;
    private TextView lineButton;
    private TextView titleView;
    private TextView copyButton;
    private TextView friendButton;
    /**
     * When true, onClick uses the fixed store URL instead of a room link, and onCreate retitles
     * the sheet and hides the friend button.
     */
    private Boolean isAppShare = false;
    /**
     * Read only in web-share mode, where UrlConstants.getShareUrl combines it with the current
     * uid.
     */
    private String shareId = "";
    public boolean sharingEnabled = false;
    /**
     * Created lazily on the first non-web Facebook tap and kept, so its callback is registered
     * once per sheet.
     */
    private ShareDialog facebookShareDialog = null;
    /**
     * Set on Facebook taps: web mode replaces it on every tap, while non-web mode creates it only
     * if it is still null.
     */
    private CallbackManager callbackManager = null;
    /**
     * When true, every target shares the shareId-based URL; onCreate also hides the friend and
     * copy buttons.
     */
    private Boolean useWebShare = false;

    public ShareBottomSheet(Context context) {
        super(context, R.style.shareBottomSheetDialog);
        this.context = context;
    }

    /**
     * 当前房间为官方房时上报分享
     */
    private void reportOfficialRoomShare(long roomId, int shareType) {
        // A roomId of 0 is onClick's starting value and is kept when no current room was found or
        // app-share mode is on, so those shares are never reported.
        if (roomId == 0) {
            return;
        }
        // Reporting needs both the cached client configuration and a current room from
        // RoomDataManager; without either nothing is sent.
        ClientConfigure clientConfigure = DemoCache.readClientConfigure();
        if (null != clientConfigure && RoomDataManager.get().getCurrentRoomInfo() != null) {
            final String officialRoomId = clientConfigure.getRoomSignOfficialRoomIds();
            // The official ids are a comma-separated list matched against the current room id as
            // text, e.g. "101,205" with room 205 matches the second entry.
            String[] array = officialRoomId.split(",");
            for (String roomNum : array) {
                if (roomNum.equals(RoomDataManager.get().getCurrentRoomInfo().getRoomId() + "")) {
                    // The request carries the auth ticket, current uid, the roomId passed in and
                    // shareType (1 fans screen, 2 copy link, 3 WhatsApp).
                    Map<String, String> params = CommonParams.create();
                    params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
                    params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
                    params.put("roomId", roomId + "");
                    params.put("shareType", shareType + "");
                    // Fire-and-forget POST: both callbacks are empty, so a failed report is
                    // silently ignored.
                    HttpManager.getInstance().postCall(
                            UrlConstants.shareOfficialRoom(),
                            params,
                            new HttpManager.HttpCallback<ServiceResult<Object>>() {

                                @Override
                                public void onError(Exception e) {

                                }

                                @Override
                                public void onResponse(ServiceResult<Object> response) {

                                }
                            });
                    // Stops at the first matching id, so each share sends at most one report.
                    break;
                }
            }
        }
    }


    /**
     * Results reach the Facebook CallbackManager only after a Facebook tap has created one; before
     * that they are just logged.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    /**
     * Turns on web-share mode and also sets sharingEnabled.
     */
    public void enableWebShare() {
        useWebShare = true;
        sharingEnabled = true;
    }

    public void enableAppShare() {
        isAppShare = true;
    }

    public void setSharingEnabled(boolean enabled) {
        this.sharingEnabled = enabled;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Defaults stay as an empty URL and roomId 0 when app-share mode is off and there is no
        // current room.
        String shareUrl = "";
        long roomId = 0;
        if (isAppShare) {
            shareUrl = "https://play.google.com/store/apps/details?id=com.example.app";
        } else {
            // Room link example: uid 42 and type 3 give JAVA_WEBVIEW_URL +
            // "/ttyy/share_tmxq/share.html?shareUid=42&uid=42&roomType=3"; both uid parameters
            // come from roomInfo.getUid().
            RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
            if (roomInfo != null) {
                StringBuilder shareUrlBuilder = new StringBuilder();
                shareUrlBuilder.append(UrlConstants.JAVA_WEBVIEW_URL)
                        .append("/ttyy/share_tmxq/share.html?shareUid=")
                        .append((roomInfo.getUid()))
                        .append("&uid=").append(roomInfo.getUid())
                        .append("&roomType=").append(roomInfo.getType());
                shareUrl = shareUrlBuilder.toString();
                roomId = roomInfo.getRoomId();
                LogUtil.d("onClick-url:" + shareUrl);
            }
        }
        switch (v.getId()) {
            case R.id.tvFacebook:
                // Web mode ignores shareUrl and shares the shareId-based link instead.
                if (useWebShare) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(UrlConstants.getShareUrl(
                                    shareId, String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()))))
                            .build();
                    // A new CallbackManager and ShareDialog are made on each tap; the cast
                    // requires the sheet's context to be an Activity.
                    callbackManager = CallbackManager.Factory.create();
                    ShareDialog shareDialog = new ShareDialog((Activity) context);
                    shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            Log.d("HelloFacebook", "Success!");
                        }

                        @Override
                        public void onCancel() {
                            Log.d("Facebook", "Canceled");
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Log.d("Facebook", String.format("Error: %s", error.toString()));
                        }
                    });

                    LogUtil.d("shareUrl==" + UrlConstants.getShareUrl(
                            shareId, String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid())));
                    // If the Facebook SDK reports it cannot show link content, nothing is shared,
                    // but the sheet is still dismissed.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        shareDialog.show(content);
                    }
                } else {
                    // Non-web mode shares the app-store or room URL built above, which may be
                    // empty when there is no room.
                    ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareUrl)).build();
                    if (facebookShareDialog == null) {
                        facebookShareDialog = new ShareDialog((Activity) context);
                        if (callbackManager == null) {
                            callbackManager = CallbackManager.Factory.create();
                        }
                        facebookShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result response) {
                                LogUtil.d("onSuccess postId:" + response.getPostId());
                                ToastUtils2.showToastRes(BasicConfig.INSTANCE.getAppContext(), R.string.admire_success, Toast.LENGTH_SHORT);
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
                        ShareDialog.show((Activity) context, content);
                    }
                }
                break;
            case R.id.tvWhatsapp: {
                // WhatsApp is used only when its package is installed; otherwise a toast is shown
                // and the sheet still closes.
                if (PackageUtils.isPackageInstalled(getContext(), "com.whatsapp")) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    if (useWebShare) {
                        share.putExtra(Intent.EXTRA_TEXT, UrlConstants.getShareUrl(
                                shareId, String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid())));
                    } else {
                        share.putExtra(Intent.EXTRA_TEXT, shareUrl);
                    }
                    share.setType("text/plain");
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // setPackage sends the text/plain intent straight to WhatsApp rather than
                    // through a chooser.
                    share.setPackage("com.whatsapp");
                    context.startActivity(share);
                    // Reported with type 3, which reaches the server only for official rooms.
                    reportOfficialRoomShare(roomId, 3);
                    LogUtil.d("shareUrl==" + UrlConstants.getShareUrl(
                            shareId, String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid())));
                } else {
                    ToastUtils2.showToastRes(BasicConfig.INSTANCE.getAppContext(), R.string.share_not_installed, Toast.LENGTH_SHORT);
                }
            }
            break;
            case R.id.tvLine:
                // Same flow as WhatsApp but aimed at the LINE package, and this target is never
                // reported.
                if (PackageUtils.isPackageInstalled(getContext(), "jp.naver.line.android")) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    if (useWebShare) {
                        share.putExtra(Intent.EXTRA_TEXT, UrlConstants.getShareUrl(
                                shareId, String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid())));
                    } else {
                        share.putExtra(Intent.EXTRA_TEXT, shareUrl);
                    }
                    share.setType("text/plain");
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setPackage("jp.naver.line.android");
                    context.startActivity(share);
                    LogUtil.d("shareUrl==" + UrlConstants.getShareUrl(
                            shareId, String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid())));
                } else {
                    ToastUtils2.showToastRes(BasicConfig.INSTANCE.getAppContext(), R.string.share_not_installed, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_share_copy:
                // Copies only the app or room URL, never the web-share URL; with an empty URL
                // nothing is copied or reported.
                if (!TextUtils.isEmpty(shareUrl)) {
                    ClipboardUtil.clipboardCopyText(context, shareUrl);
                    ToastUtils2.showToastRes(
                            BasicConfig.INSTANCE.getAppContext(),
                            R.string.share_dialog_method_copy_link_tips,
                            Toast.LENGTH_SHORT);
                    reportOfficialRoomShare(roomId, 2);
                }
                break;
            case R.id.tv_share_friend:
                // Opens ShareFansActivity with no extras and reports type 1; the report is skipped
                // when roomId is 0.
                context.startActivity(new Intent(context, ShareFansActivity.class));
                reportOfficialRoomShare(roomId, 1);
                break;
            default:
                break;
        }
        // Every tap closes the sheet, including taps where the target app is missing or the URL
        // was empty.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        facebookButton = findViewById(R.id.tvFacebook);
        whatsappButton = findViewById(R.id.tvWhatsapp);
        lineButton = findViewById(R.id.tvLine);
        // The title id comes from com.hbb20.R, not from the app's own R.
        titleView = findViewById(com.hbb20.R.id.tv_title);
        copyButton = findViewById(R.id.tv_share_copy);
        friendButton = findViewById(R.id.tv_share_friend);

        friendButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        lineButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        // Web-share mode hides the friend and copy buttons and forces LINE and Facebook visible.
        if (useWebShare) {
            friendButton.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            lineButton.setVisibility(View.VISIBLE);
            facebookButton.setVisibility(View.VISIBLE);
        }

        // Applied after the web-share block, so both modes can hide the friend button together.
        if (isAppShare) {
            titleView.setText(context.getString(R.string.share_app));
            friendButton.setVisibility(View.GONE);
        }

        // The window is made full size with bottom gravity; setAttributes applies the changed
        // params.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(lp);
    }
}

/*
 * Shows an incoming link-mic invitation with the inviter's name, avatar and a ripple animation,
 * and lets the user refuse or accept it. onCreate finds the views, binds the two buttons and then
 * reads the invitation from the launching intent; the screen closes at once when there is none.
 * Each button posts a request through requestApi, and the screen closes only when the server
 * reports success. Accepting also joins the invitation's channel and opens a P2P chat with the
 * inviter. A local broadcast lets the inviter's cancellation close the screen, and the back key is
 * swallowed, so the user has to answer with a button.
 */
package com.ixrovio.tmxq.ui.home.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import app.sytato.LinkMacroApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.bean.GameLinkMacroInvitaion;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LinkMicroWaveView;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class LinkMacroActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All view fields are null until initView runs, so every later step depends on it running
     * first.
     */
    private ImageView refuseButton, agreeButton, userAvatar;
    private TextView userName;
    private LinkMicroWaveView waveView;
    private LinkMacroApi requestApi;
    /**
     * Stays null if the intent carries no "data" extra; in that case initData finishes the
     * activity before any button can be used.
     */
    private GameLinkMacroInvitaion invitation;
    private LinearLayout infoLayout;

    /**
     * 取消连麦的广播
     */
    private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager delivers on the main thread, so the wave view can be reset
            // here directly before the screen closes with a cancellation toast.
            String action = intent.getAction();
            if ("ACTION_CANCEL_LINK_MICRO".equals(action)) {
                ToastUtils2.showLongToastText(getString(R.string.user_cancel_calling));
                waveView.reset();
                finish();
            }
        }
    };

    private void bindClickListeners() {
        refuseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }

    /**
     * The intent flags make an instance already in the task come to the top instead of stacking a
     * second copy. The invitation must be Serializable because it travels under the key "data",
     * which initData reads back.
     */
    public static void start(Context context, GameLinkMacroInvitaion invitaion) {
        Intent intent = new Intent(context, LinkMacroActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("data", invitaion);
        context.startActivity(intent);
    }

    private void initData() {
        // The API object is created before the null checks, so it exists even on the early-finish
        // paths.
        requestApi = new LinkMacroApi();
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }

        //获取被邀请连麦的用户信息
        invitation = (GameLinkMacroInvitaion) intent.getSerializableExtra("data");
        if (null == invitation) {
            finish();
            return;
        }

        userName.setText(invitation.getNick());
        ImageLoadHelper.loadUrl(this, invitation.getAvatar(), userAvatar);
        // Deferred with post until after the first layout pass; before that, getLocationOnScreen
        // and getHeight would both report zero, and the offsets below would be meaningless.
        waveView.post(new Runnable() {
            @Override
            public void run() {
                int[] positionXY = new int[2];
                userAvatar.getLocationOnScreen(positionXY);
                //中心位置的y坐标
                int userAvatarCenterY = positionXY[1] + userAvatar.getHeight() / 2;

                int[] waveViewXY = new int[2];
                waveView.getLocationOnScreen(waveViewXY);
                int waveViewCenterY = waveViewXY[1] + waveView.getHeight() / 2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) waveView.getLayoutParams();
                //差值
                int diffY = waveViewCenterY - userAvatarCenterY;
                //上移
                layoutParams.topMargin = layoutParams.topMargin - diffY - userAvatar.getHeight();
                waveView.requestLayout();

                //设置配置参数
                int startRadus = userAvatar.getWidth() / 2;
                int stopRadius = infoLayout.getHeight();//平级的底部
                waveView.setCustomRadus(startRadus);
                waveView.setStopRadus(stopRadius);//波纹最大的尺寸
                waveView.setAddRadus(startRadus + 100);//每次增加的尺寸
                waveView.setDelRadus(stopRadius);
                waveView.setMiddleRadus(stopRadius + 20);//中间的图片高度
                //開始顯示
                waveView.startWave();
            }
        });

        // The receiver is registered only after a valid invitation has been read, because the
        // early returns above skip this step.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CANCEL_LINK_MICRO");
        LocalBroadcastManager.getInstance(this).registerReceiver(cancelReceiver, intentFilter);
    }

    private void initView() {
        refuseButton = findViewById(R.id.imvRefuse);
        agreeButton = findViewById(R.id.imvAgree);
        userAvatar = findViewById(R.id.imvUser);
        userName = findViewById(R.id.tvUserName);
        waveView = findViewById(R.id.waveAnima);
        infoLayout = findViewById(R.id.llInfo);
    }

    @Override
    public void onClick(View v) {
        // The uid is sent as a string built by concatenation. Both callbacks dismiss the progress
        // dialog; on an error or a failed result the screen stays open, so the user can try again.
        if (v == refuseButton) { //拒绝连麦
            final CommonDialog progressDialog = new CommonDialog(this);
            progressDialog.showProgressDialog(this, getString(R.string.wait_please));
            requestApi.refuseLink(invitation.getUid() + "", new HttpManager.HttpCallback<ServiceResult<Object>>() {

                @Override
                public void onError(Exception e) {
                    progressDialog.dismissIfActive();
                    ToastUtils2.showLongToastText(e.getMessage());
                }

                @Override
                public void onResponse(ServiceResult<Object> result) {
                    progressDialog.dismissIfActive();
                    if (result.isSuccess()) {
                        finish();
                    } else {
                        ToastUtils2.showLongToastText(result.getErrorMessage());
                    }
                }
            });

        } else if (v == agreeButton) {//接受连麦
            final CommonDialog progressDialog = new CommonDialog(this);
            progressDialog.showProgressDialog(this, getString(R.string.wait_please));
            requestApi.agreeLink(invitation.getUid() + "", new HttpManager.HttpCallback<ServiceResult<Object>>() {

                @Override
                public void onError(Exception e) {
                    progressDialog.dismissIfActive();
                    ToastUtils2.showLongToastText(e.getMessage());
                }

                @Override
                public void onResponse(ServiceResult<Object> result) {
                    progressDialog.dismissIfActive();
                    // On success, a new LinkMacroApi joins the invitation's channel. The chat
                    // session is then opened with status AGREE_LINK_MACRO under the key
                    // "linkMacro_status", and only then does this screen finish.
                    if (result.isSuccess()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("linkMacro_status", P2PMessageActivity.AGREE_LINK_MACRO);

                        //加到频道
                        new LinkMacroApi().joinLink(invitation.getChannelId() + "");
                        NimUIKit.startP2PSession(LinkMacroActivity.this, invitation.getUid() + "", bundle);
                        finish();
                    } else {
                        ToastUtils2.showLongToastText(result.getErrorMessage());
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_macro);

        // Order matters: listeners and initData both dereference the view fields that initView
        // assigns.
        initView();
        bindClickListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initData, so the receiver does not
        // outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen closes only by a button result, a
        // cancel broadcast or a missing invitation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

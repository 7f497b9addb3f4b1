/*
 * Full-screen, undimmed dialog that announces a turntable winner with nick, avatar and won gold
 * over a frame animation. showWinInfo fills the views, shows the again button only when the winner
 * is the current user, and schedules a dismissal after five seconds. Tapping the background closes
 * the dialog, and the again button reports AgainListener.onAgain before closing.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class TurntableWinDialog extends AppCompatDialog implements View.OnClickListener {
    private TextView nickText,goldText,againButton;
    private ImageView avatarView,winAnimView;
    private Context context;
    private AgainListener againListener;
    public TurntableWinDialog(Context context) {
        super(context, R.style.ErbanUserInfoDialog);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_turantable_win);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.root_layout).setOnClickListener(this);
        // Registered so taps on the content fall to the default case and do not reach
        // root_layout's dismiss.
        findViewById(R.id.ll_content).setOnClickListener(this);
        findViewById(R.id.tv_again).setOnClickListener(this);
        nickText = findViewById(R.id.tv_nick);
        avatarView = findViewById(R.id.user_avatar);
        winAnimView = findViewById(R.id.iv_win_an);
        goldText = findViewById(R.id.tv_win_gold);
        againButton = findViewById(R.id.tv_again);

        // The background of iv_win_an must be an AnimationDrawable or this cast throws; the
        // animation starts at construction, before show.
        AnimationDrawable animDrawable = (AnimationDrawable) winAnimView.getBackground();
        animDrawable.start();
    }

    /**
     * Used by the five-second timer, which can fire after the dialog has already closed;
     * exceptions are printed, not thrown.
     */
    private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showWinInfo(String avatar, String nick, int gold, long uid) {
        nickText.setText(nick);
        ImageLoadHelper.loadDefaultAvatar(context, avatar, avatarView);
        // Appending an empty string gives the plain decimal text, so 1200 shows as "1200".
        goldText.setText(gold+"");
        if (uid == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
            againButton.setVisibility(View.VISIBLE);
        } else againButton.setVisibility(View.GONE);

        // Posted on nickText, so it runs even if a tap has already dismissed the dialog.
        nickText.postDelayed(() -> dismissSafely(), 5000);
    }

    public void setAgainListener(AgainListener againListener) {
        this.againListener = againListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_layout:
                dismiss();
                break;
            case R.id.tv_again:
                // The listener runs before dismiss, while the dialog is still showing.
                if (againListener != null)
                    againListener.onAgain();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Done in onCreate, after initView has stored context; the height is the screen height
            // from DensityUtils.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(context));
        }
    }
    @Override
    public void show() {
        try {
            // Unlike the other dialogs here, an exception from showing is dropped without being
            // printed.
            super.show();
        } catch (Exception e) {
        }
    }

    /**
     * 再次转盘
     */
    public static interface AgainListener {
        void onAgain();
    }
}

/*
 * Shows one user's avatar and nickname in a full-screen dialog with a transparent, undimmed
 * window, and closes itself about 1.5 seconds after showUser is called. Callers construct it, call
 * showUser with the avatar URL and nickname, and show it. A tap on root_layout closes it sooner,
 * while taps on ll_content are consumed without closing.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class TurntableOutDialog extends AppCompatDialog implements View.OnClickListener {
    private Context context;
    private TextView nickView;
    private ImageView avatarView;

    public TurntableOutDialog(Context context) {
        super(context, R.style.ErbanUserInfoDialog);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_turantable_out);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.root_layout).setOnClickListener(this);
        findViewById(R.id.ll_content).setOnClickListener(this);
        nickView = findViewById(R.id.tv_nick);
        avatarView = findViewById(R.id.user_avatar);
    }

    /**
     * Wraps dismiss so the delayed close cannot crash if the window is already gone.
     */
    private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showUser(String avatar, String nick) {
        nickView.setText(nick);
        // Loads the avatar at 80 by 80 dp converted to pixels, passing the default avatar
        // drawable.
        ImageLoadHelper.loadSizedImage(context, avatar,
                avatarView, R.drawable.nim_avatar_default, DensityUtils.dp2px(context, 80.0F), DensityUtils.dp2px(context, 80.0F));
        // The 1500 ms delay counts from this call, not from show, and is posted through nickView.
        nickView.postDelayed(() -> dismissSafely(), 1500);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.root_layout) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // Window setup runs in onCreate: a clear background and no dimming so only the layout
            // is visible, sized to the full screen height.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(context));
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

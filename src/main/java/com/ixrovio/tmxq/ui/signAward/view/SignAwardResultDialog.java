/*
 * Shows a full-screen result screen for a sign-in award, built from a SignAwardResult passed in
 * the launch intent. start puts the result into the intent, and onCreate reads it back in
 * initData. If the result is missing, onCreate stops before filling the views. Otherwise it shows
 * the name, description and picture. Every close goes through finish, which adds a fade.
 */
package com.ixrovio.tmxq.ui.signAward.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.signAward.model.SignAwardResult;
import com.ixrovio.tmxq.utils.ImageLoader;

public class SignAwardResultDialog extends BaseMvpActivity
        implements View.OnClickListener, MvpView {
    /**
     * The result travels as a Serializable extra under the key "result", which is the key initData
     * reads back.
     */
    public static void start(Context context, SignAwardResult signAwardResult) {
        Intent intent = new Intent(context, SignAwardResultDialog.class);
        intent.putExtra("result", signAwardResult);
        context.startActivity(intent);
    }

    private SignAwardResult signResult;
    private ImageView pkgRecvImage;
    private BLTextView titleView;
    private TextView tipsText;
    private ImageView closeButton;

    /**
     * The title-bar and full-screen window settings come before super.onCreate and setContentView,
     * because Android only accepts window features before the content is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_award_result);
        initData();
        // When the extra is missing or null, initData has already called finish. finish does not
        // end onCreate, so this return keeps initView from dereferencing the null signResult.
        if (signResult == null) {
            // already finishing, nothing to show
            return;
        }
        initView();
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("result")) {
            signResult = (SignAwardResult) intent.getSerializableExtra("result");
        }
        if (signResult == null) {
            finish();
        }
    }

    private void initView() {
        pkgRecvImage = findViewById(R.id.ivPkgRecv);
        titleView = findViewById(R.id.bltvTitle);
        tipsText = findViewById(R.id.tvTips);
        closeButton = findViewById(R.id.ivClose);

        // The title is a string resource formatted with the sign name and parsed as HTML, so
        // markup in the resource styles the text.
        titleView.setText(
                Html.fromHtml(
                        getResources().getString(R.string.sign_award_result_title,
                                signResult.getSignName()))
        );

        tipsText.setText(signResult.getSignDesc());

        // 235dp is turned into pixels and used for both width and height, so the requested picture
        // is square.
        int width = DensityUtils.dip2px(this, 235.0F);
        ImageLoader.loadUrl(this, ImageLoader.appendResizeParams(width, width, signResult.getSignPic()), pkgRecvImage);
    }

    /**
     * A fade replaces the default transition on every close, including the early finish when data
     * is missing.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;
        }
    }
}

/*
 * Full-screen dialog that previews an image file and asks the caller to accept or reject it.
 * setImageFile loads the file into the back image view. Tapping that image toggles the bottom bar,
 * and the complete and cancel buttons report to PreviewActionListener before closing.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.io.File;

public class ImagePreviewDialog extends AppCompatDialog implements View.OnClickListener {
    private View bottomBar;
    private ImageView backView;
    private Context context;
    private File imageFile;
    private PreviewActionListener listener;

    public ImagePreviewDialog(Context context, PreviewActionListener listener) {
        super(context, R.style.mateDialogStyle);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_image_preview);
        // Makes the window fill the screen rather than wrap the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        bottomBar = findViewById(R.id.ll_bottom);
        backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * 设置照片
     */
    public void setImageFile(File file) {
        imageFile = file;
        // Uses the context saved in initView; the image view doubles as the tap target that
        // toggles the bottom bar.
        ImageLoadHelper.loadFile(context, imageFile, backView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complete:
                // With no listener the tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.complete();
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.cancel();
                    dismiss();
                }
                break;
            case R.id.iv_back:
                // Each tap flips the bar between VISIBLE and GONE, so GONE frees its layout space
                // instead of leaving a gap.
                bottomBar.setVisibility(bottomBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public void show() {
        // Any exception thrown while showing is printed and not rethrown, so callers never see it.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * listener
     */
    public static interface PreviewActionListener {
        void complete();
        void cancel();
    }
}

/*
 * Shows a full-screen dialog whose tip text comes from an HTML-formatted string resource. A tap on
 * root_layout or outside the window closes it, and show swallows any exception from the window.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.ixrovio.tmxq.R;

public class UploadSuccessDialog extends AppCompatDialog implements View.OnClickListener {
    private View rootView;
    private Context context;

    public UploadSuccessDialog(Context context) {
        super(context, R.style.mateDialogStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(R.layout.layout_custom_image_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        rootView = findViewById(R.id.root_layout);
        rootView.setOnClickListener(this);
        TextView tips = findViewById(R.id.tv_success_tip);
        // Html.fromHtml turns the markup in the resource into styled text before it is set.
        tips.setText(Html.fromHtml(context.getString(R.string.upload_success_audit)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.root_layout) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Exceptions from super.show() are printed and ignored, so the dialog simply stays hidden.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

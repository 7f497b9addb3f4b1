/*
 * Shows a bottom-anchored dialog where the user picks Facebook or Google for unbinding, and
 * reports the pick to a PlatformUnbindListener set by the caller. The base dialog class supplies
 * the layout through getLayoutId and wires the views through bindViews. onViewCreated then sizes
 * the window. Any click on a wired view ends by dismissing the dialog, so the listener hears about
 * a pick at most once before the dialog is gone.
 */
package com.ixrovio.tmxq.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseAppDialogFragment;

public class ChoosePlatFormUnbindDialog extends BaseAppDialogFragment implements View.OnClickListener {
    /**
     * Optional callback; when it is null, a platform click only dismisses the dialog.
     */
    private PlatformUnbindListener listener;

    public static ChoosePlatFormUnbindDialog newInstance() {
        ChoosePlatFormUnbindDialog fragment = new ChoosePlatFormUnbindDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getDialogStyle() {
        return 3;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_choose_unbind_platform_dialog;
    }

    @Override
    protected void initViews(View dialog) {

    }

    @Override
    protected void bindViews(View dialog) {
        // The icon and the label of each platform share one handler, so tapping either gives the
        // same result.
        dialog.findViewById(R.id.ivFacebook).setOnClickListener(this);
        dialog.findViewById(R.id.tvFacebook).setOnClickListener(this);
        dialog.findViewById(R.id.ivGoogle).setOnClickListener(this);
        dialog.findViewById(R.id.tvGoogle).setOnClickListener(this);
        dialog.findViewById(R.id.iv_close_dialog).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    public void setPlatformListener(PlatformUnbindListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The Facebook and Google views each notify the listener; the close view and unknown views
        // only lead to the dismissal below.
        switch (v.getId()) {
            case R.id.ivFacebook:
            case R.id.tvFacebook:
                if (listener != null) {
                    listener.onFacebookClick();
                }
                break;
            case R.id.ivGoogle:
            case R.id.tvGoogle:
                if (listener != null) {
                    listener.onGoogleClick();
                }
                break;
            case R.id.iv_close_dialog:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
        // Runs after every branch, so each tap closes the dialog, including right after a listener
        // callback.
        dismissAllowingStateLoss();
    }


    public interface PlatformUnbindListener {

        void onFacebookClick();

        void onGoogleClick();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        // Without a dialog or a window there is nothing to size, and the window layout steps are
        // skipped.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is full width, as tall as its content and pinned to the bottom edge;
            // adjust-resize lets it move up when the soft keyboard opens.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Plays the standard fragment-open transition; the returned value is whatever commit
        // reports.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Off the back stack, so its dismissal leaves no entry. Unlike dismissAllowingStateLoss,
        // commit throws if state has already been saved.
        transaction.add(this, tag);
        return transaction.commit();
    }
}

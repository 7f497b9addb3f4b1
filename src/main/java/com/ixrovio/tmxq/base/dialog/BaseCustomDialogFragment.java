/*
 * Dialog fragment base whose content is either a view from getCustomView or a layout from
 * getLayoutId. onCreate calls onReadArguments only when arguments exist. After the view is
 * created, onBindViews, onLoadData and initiate run in that order. onCreateView also sets
 * cancelability, which is off by default, and the window's animation, transparent background,
 * gravity and wrap-content size. show commits an add transaction, and dismiss allows state loss
 * and prints any failure.
 */
package com.ixrovio.tmxq.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixrovio.tmxq.R;

public abstract class BaseCustomDialogFragment extends AppCompatDialogFragment {

    /**
     * Set in onAttach, so it is available to every later lifecycle hook.
     */
    protected Context context;


    /**
     * Subclasses must override either this or getCustomView, because inflating id 0 fails.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected View getCustomView() {
        return null;
    }

    protected void onReadArguments(Bundle bundle) {

    }

    protected void onBindViews(View view) {

    }

    protected void onLoadData() {

    }

    protected void initiate() {

    }

    protected boolean isCancelableDialog() {
        return false;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing with state loss allowed avoids the exception that follows a saved
            // instance state.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getWindowAnimationStyle() {
        return R.style.ErbanUserInfoDialog;
    }

    private void applyWindowParams(Window window) {
        window.setWindowAnimations(getWindowAnimationStyle());
        // The transparent background lets the layout's own background and shape show through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(getGravity());
        setWindowSize(window);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            onReadArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getDialog is non-null only while this fragment shows as a dialog, which the window setup
        // below requires.
        Window window = getDialog().getWindow();
        // getCustomView is called twice when it returns a view, so it must return the same
        // instance each time.
        View rootView = getCustomView() == null ?
                inflater.inflate(getLayoutId(), (ViewGroup) window.findViewById(android.R.id.content), false)
                : getCustomView();
        setCancelable(isCancelableDialog());
        applyWindowParams(window);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindViews(view);
        onLoadData();
        initiate();
    }

    //这里写默认宽高，有需要可以重写
    protected void setWindowSize(Window window) {
        // Overrides can set a fixed or full-width size; this runs inside applyWindowParams during
        // onCreateView.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction mTransaction = manager.beginTransaction();
        mTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        mTransaction.add(this, tag);
        // commit throws once the host has saved its state, so show must be called before that
        // point.
        mTransaction.commit();
    }


}

/*
 * Template for dialog fragments. onCreate picks a window theme from getDialogStyle. onCreateView
 * inflates getLayoutId against the dialog's content view and sets centre or bottom gravity.
 * onViewCreated then calls bindViews, initData and initViews in that order. onLazyLoad runs once
 * per view lifetime when the fragment becomes visible; three flags track this and are reset in
 * onDestroyView. show and dismiss print exceptions instead of throwing them.
 */
package com.ixrovio.tmxq.base.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixrovio.tmxq.R;

public abstract class BaseAppDialogFragment extends AppCompatDialogFragment {

    protected abstract int getLayoutId();

    protected abstract void bindViews(View view);

    protected abstract void initViews(View view);

    protected abstract void initData();

    //它表示dialog的Style：居中：STYLE_CENTER ，居下：STYLE_BOTTOM，居中无遮罩：STYLE_CENTER_NO_DARK，居下无遮罩：STYLE_BOTTOM_NO_DARK
    protected abstract int getDialogStyle();

    public static final int STYLE_CENTER = 0;
    public static final int STYLE_BOTTOM = 1;
    public static final int STYLE_CENTER_NO_DARK = 2;
    public static final int STYLE_BOTTOM_NO_DARK = 3;


    /**
     * Replaced by getDialogStyle in onCreate.
     */
    private int dialogStyle = STYLE_CENTER;


    @Override
    public void dismiss() {
        // Exceptions from dismissing, such as after the host has saved its state, are printed and
        // not thrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //默认是true
    private boolean needsLazyLoad = true;
    /**
     * viewCreated is true from onActivityCreated until onDestroyView. userVisible records that the
     * visibility-hint path has already fired.
     */
    private boolean viewCreated;
    private boolean userVisible;

    /**
     * Called from onCreate with the saved-state bundle, which is null on first creation.
     */
    public void handleArguments(Bundle argument) {
    }

    protected void onLazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        // Covers a fragment that is already visible when its activity is created; otherwise
        // setUserVisibleHint triggers the lazy load later.
        if (getUserVisibleHint() && !userVisible && needsLazyLoad) {
            needsLazyLoad = false;
            onLazyLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleArguments(savedInstanceState);
        dialogStyle = getDialogStyle();
        // A value outside the four constants calls no setStyle, so the default dialog theme stays.
        if (dialogStyle == STYLE_BOTTOM) {
            setStyle(STYLE_NO_TITLE, R.style.AppBaseDialogBottom);
        } else if (dialogStyle == STYLE_CENTER) {
            setStyle(STYLE_NO_TITLE, R.style.AppBaseDialog);
        }else if (dialogStyle == STYLE_BOTTOM_NO_DARK) {
            setStyle(STYLE_NO_TITLE, R.style.AppBaseDialogBottomNoDark);
        } else if (dialogStyle == STYLE_CENTER_NO_DARK) {
            setStyle(STYLE_NO_TITLE, R.style.AppBaseDialogNoDark);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // Inflating against the window's content view gives the root correct layout params without
        // attaching it. When there is no dialog window, the layout is inflated against the plain
        // container below.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            rootView = inflater.inflate(getLayoutId(), (ViewGroup) window.findViewById
                    (android.R.id.content), false);
            if (dialogStyle == STYLE_CENTER || dialogStyle == STYLE_CENTER_NO_DARK) {
                //设置绘制的位置是居中
                window.setGravity(Gravity.CENTER);
            } else if (dialogStyle == STYLE_BOTTOM || dialogStyle == STYLE_BOTTOM_NO_DARK) {
                //设置绘制的位置是底部
                window.setGravity(Gravity.BOTTOM);
            }
        }
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flags makes the next view creation lazy-load again.
        needsLazyLoad = true;
        viewCreated = false;
        userVisible = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initData();
        initViews(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Fires only once the view exists and a load is still pending; clearing needsLazyLoad
            // stops repeats until the view is destroyed.
            if (viewCreated && !userVisible && needsLazyLoad) {
                needsLazyLoad = false;
                userVisible = true;
                onLazyLoad();
            }
        } else {
            userVisible = false;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction mTransaction = manager.beginTransaction();
            mTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The dialog stays off the back stack, so its dismissal leaves no entry behind. Failures
            // to commit are printed, not thrown.
            show(mTransaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

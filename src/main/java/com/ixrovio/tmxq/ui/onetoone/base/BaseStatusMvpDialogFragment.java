/*
 * Base dialog fragment that inflates a subclass layout into a styled dialog window and then runs
 * the subclass setup hooks. The lifecycle runs onAttach, onCreate, onCreateView and onViewCreated
 * in that order. onAttach keeps the context used for sizing, and onCreate passes any arguments to
 * onReadArguments. onCreateView inflates getLayoutId() and applies the gravity, animation, size
 * and cancel hooks. onViewCreated then calls initViews, initData and onViewReady in turn.
 */
package com.ixrovio.tmxq.ui.onetoone.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;
import mvpview.BaseMvpView;

public abstract class BaseStatusMvpDialogFragment<V extends MvpView, P extends BasePresenter<V>> extends AbstractMvpDialogFragment<V, P> implements BaseMvpView {

    protected Context mContext;
    /**
     * Clears the window background so only the inflated layout's own background shows, then
     * applies the animation, gravity and size hooks.
     */
    private void applyWindowStyle(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(getAnimationStyle());
        window.setGravity(getGravity());
        setWindowSize(window);
    }

    protected void onViewReady(){

    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected int getGravity(){
        return Gravity.CENTER;
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing with state loss allowed avoids the exception a plain dismiss throws after
            // the host has saved its state, and any exception here is printed rather than thrown.
            super.dismissAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    protected abstract void initViews(@NonNull View view, Bundle savedInstanceState);

    protected boolean allowCancel(){
        return false;
    }

    protected int getAnimationStyle(){
        return R.style.WindowScaleAnimationStyle;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // setWindowSize reads the screen height through this context during onCreateView.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            onReadArguments(getArguments());
        }
    }

    protected void onReadArguments(@NonNull Bundle bundle) {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        ViewGroup windowRoot =  window.findViewById(android.R.id.content);
        // Passing the window content view as parent with attach set to false lets the root's
        // layout attributes resolve without adding the view twice.
        View view = inflater.inflate(getLayoutId(), windowRoot, false);
        applyWindowStyle(window);
        // With the default allowCancel() of false, back presses and outside taps do not close the
        // dialog.
        setCancelable(allowCancel());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        initViews(view, savedInstanceState);
        initData();
        onViewReady();
    }

    protected void setWindowSize(Window window) {
        // Sets full width and the full screen height, so the window covers the screen unless a
        // subclass overrides this.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(mContext));
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(this, tag);
        // Commits asynchronously with no back stack entry, and the commit is allowed even after
        // the host has saved its state.
        ft.commitAllowingStateLoss();
    }
}

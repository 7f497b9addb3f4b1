package com.ixrovio.tmxq.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.ixrovio.tmxq.R;

/**
 * Dialog base: shows getLayoutId, places the window by getDialogStyle / getWindowGravity and runs
 * the subclass hooks in order: views, then listeners, then data.
 */
public abstract class BaseDialog extends AppCompatDialog {

    /** Centered, wrapping its content. */
    public static final int STYLE_CENTER = 0;
    /** Along the bottom, the full width. */
    public static final int STYLE_BOTTOM = 1;
    /** Centered, 85% of the width. */
    public static final int STYLE_CENTER_WIDE = 2;

    public BaseDialog(Context context) {
        super(context, R.style.AppBaseDialog);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId() != 0 ? getLayoutId() : getLayoutRes();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        setupWindow();
        initViews();
        initView();
        findViews();
        initListener();
        bindEvents();
        bindListeners();
        setListeners();
        initData();
        initContent();
        fillData();
        bindData();
        applyInitialState();
        setupRoomTypes();
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int style = getDialogStyle() != STYLE_CENTER ? getDialogStyle() : getWindowStyle();
        WindowManager.LayoutParams params = window.getAttributes();
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        if (style == STYLE_BOTTOM) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.WindowBottomAnimationStyle);
        } else {
            params.width = style == STYLE_CENTER_WIDE ? (int) (width * 0.85f) : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
        }
        if (getWindowGravity() != 0) {
            params.gravity = getWindowGravity();
        }
        window.setAttributes(params);
        setDialogWidth();
    }

    public int getDialogStyle() {
        return STYLE_CENTER;
    }

    public int getWindowStyle() {
        return STYLE_CENTER;
    }

    public int getWindowGravity() {
        return 0;
    }

    /**
     * Lets a subclass size the window after the style has placed it.
     */
    public void setDialogWidth() {
    }

    // Views.
    protected void initViews() {
    }

    protected void initView() {
    }

    protected void findViews() {
    }

    // Listeners.
    public void initListener() {
    }

    public void bindEvents() {
    }

    public void bindListeners() {
    }

    public void setListeners() {
    }

    // Data.
    public void initData() {
    }

    public void initContent() {
    }

    public void fillData() {
    }

    public void bindData() {
    }

    public void applyInitialState() {
    }

    public void setupRoomTypes() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseViews();
    }

    /**
     * Runs each time the dialog stops showing, so a subclass can let go of what its views hold.
     */
    public void releaseViews() {
    }
}

// Replacement for XPopup 2.x (not served): a view shown in its own full-screen dialog over a dimmed background;
// onCreate() runs once when first shown, onShow()/onDismiss() on each show and dismiss.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();
    /** Created with the popup, resumed while shown, destroyed with it: observers started in onCreate end with it. */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public Dialog dialog;
    private boolean created = false;
    private boolean showing = false;
    private boolean dismissed = true;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Puts the impl layout into this view; subclasses place it in their container. */
    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public View getPopupImplView() {
        View content = getPopupContentView();
        return content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0 ? ((ViewGroup) content).getChildAt(0) : content;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (!created) {
            initPopupContent();
            setOnClickListener(v -> {
                if (Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
                    dismiss();
                }
            });
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                if (popupInfo.navigationBarColor != 0) {
                    window.setNavigationBarColor(popupInfo.navigationBarColor);
                }
                if (Boolean.TRUE.equals(popupInfo.hasShadowBg)) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(0.5f);
                }
            }
            dialog.setCancelable(false);
            dialog.setOnKeyListener((d, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!onBackPressed() && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            });
        }
        // onCreate() runs with the popup in its dialog, so it may reach the dialog's window
        if (!created) {
            created = true;
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            onCreate();
        }
        showing = true;
        dismissed = false;
        // The popup appears at once with no enter animation, unlike XPopup, which animates it in.
        dialog.show();
        if (lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        }
        onShow();
        return this;
    }

    /** Back key: return true to keep the popup (the key is handled), false to let it close. */
    protected boolean onBackPressed() {
        return false;
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        showing = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    public void dismissWith(Runnable runnable) {
        dismiss();
        if (runnable != null) {
            // Posted straight after dismiss() returns, unlike XPopup, which runs the runnable once
            // the dismiss animation has ended.
            post(runnable);
        }
    }

    public void delayDismiss(long delay) {
        postDelayed(this::dismiss, Math.max(0, delay));
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.setContentView(new View(getContext()));
            dialog = null;
        }
        if (created && lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }
        onDestroy();
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return dismissed;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}

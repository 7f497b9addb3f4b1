/*
 * Builds and shows the app's dialogs from one object that holds a context, a themed AlertDialog
 * builder and the single dialog currently on screen. Each show path checks isContextAlive,
 * dismisses the dialog the field holds if it is showing, and creates a new one, either an
 * AlertDialog from the builder or an option or bottom sheet. It then shows that dialog and, for
 * AlertDialogs, installs a layout and wires its buttons. Button handlers close the dialog and call
 * the caller's listener; most close first, while a few call the listener first and then cancel the
 * dialog captured at click time. The instance-wide title, cancelable and cancelOnTouchOutside
 * fields feed later calls, and the many short public methods only forward to these few builders.
 */
package com.ixrovio.tmxq.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.file.ErbanNoUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import app.ui.popup.DialogButton;
import com.pelridor.erban.libcommon.widget.DialogItem;

import java.util.List;

/**
 * 通用弹窗.
 */
public class CommonDialog {
    /**
     * The context the dialogs are built on. isContextAlive reads it before any dialog is shown,
     * and dismissIfActive reads it before closing one.
     */
    private Context context;
    /**
     * The one dialog this instance controls. Each show call replaces it, and the dismiss methods,
     * isShowing and getDialog act on whatever it holds at that moment.
     */
    private Dialog dialog;
    /**
     * Kept for the object's whole life; each create call on it yields a new AlertDialog with the
     * MyAlertDialogStyle theme.
     */
    private AlertDialog.Builder builder;
    //是否可以取消
    private boolean cancelable = true;
    //是否可以点击其它地方取消
    private boolean cancelOnTouchOutside = true;

    /**
     * Starts true and nothing here changes it, so showProgressFull builds a new AlertDialog on
     * every call.
     */
    private boolean reuseDialog = true;
    private boolean isOneSelf = false;
    private int dialogType = 0;

    /**
     * Changes the default for later calls that read the field, such as the list sheets,
     * showOkCancelQuick, showTitleMessageDialog, showTitledDialogWithButtons, showSimpleDialog and
     * the progress dialogs. A dialog already on screen is left as it is.
     */
    public void setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Read by showHtmlOrTextDialog and, through showProgressWithListener, by the progress dialogs.
     * The list sheets ignore it and always close on an outside touch.
     */
    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    /**
     * Persists across calls: once set, showOkCancelDialog and showConfirmWithTitle show it on
     * every later dialog until it is set to null or empty.
     */
    private String title;

    /**
     * Creating a dialog up front keeps the field non-null, so the first show call can test
     * dialog.isShowing() with no null check.
     */
    public CommonDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        dialog = builder.create();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * onCancel has an empty default, so a lambda that supplies only onConfirm is enough; the
     * cancel buttons then just close the dialog.
     */
    public interface DialogActionListener {
        void onConfirm();

        default void onCancel() {
        }
    }

    /**
     * Class form of the listener for callers that need an abstract class; subclasses implement
     * only onConfirm.
     */
    public static abstract class DialogActionAdapter
            implements DialogActionListener {
        @Override
        public void onCancel() {
        }
    }

    /**
     * The other names the screens give the confirm/cancel listener; cancelling does nothing
     * unless they override onCancel.
     */
    public interface DialogListener extends DialogActionListener {
        @Override
        default void onCancel() {
        }
    }

    public interface ConfirmCallback extends DialogActionListener {
        @Override
        default void onCancel() {
        }
    }

    public interface OnActionListener extends DialogActionListener {
        @Override
        default void onCancel() {
        }
    }

    /**
     * Adds nothing to DialogActionAdapter; subclasses still implement onConfirm.
     */
    public abstract static class DefaultDialogListener extends DialogActionAdapter {
    }

    /**
     * Single-button callback for the OK-only dialogs. A null listener is allowed, and the button
     * then only closes the dialog.
     */
    public interface DialogOkListener {
        void onAction();
    }

    /**
     * @param title 标题
     * @param btns  按钮列表
     */
    public void showListDialog(String title, List<DialogButton> btns,
                               String cancelText) {
        // Returns without showing anything in three cases: there is no context, the current dialog
        // has no window, or an Activity context is finishing or destroyed.
        if (!isContextAlive()) {
            return;
        }
        // The previous dialog is dismissed before the field points at the new one.
        if (dialog.isShowing()) {
            dismissSafely();
        }

        // Replaces the field, so later dismiss calls act on this sheet rather than on the previous
        // AlertDialog.
        dialog = new OptionSheetDialog(context, title, btns, cancelText);
        dialog.setCancelable(cancelable);
        // Back-press follows the instance cancelable flag, but an outside touch always closes the
        // sheet, whatever cancelOnTouchOutside holds.
        dialog.setCanceledOnTouchOutside(true);
        showSafely();
    }

    public void showListDialogWithCancel(String title, List<DialogButton> btns,
                                         String cancelText, boolean hasCancel) {
        if (!isContextAlive()) {
            return;
        }
        if (dialog.isShowing()) {
            dismissSafely();
        }

        // Same flow as showListDialog, with hasCancel passed through to OptionSheetDialog.
        dialog = new OptionSheetDialog(context, title, btns, cancelText, hasCancel);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(true);
        showSafely();
    }

    /*************************************** 一些公共的调用方法 ***************************************/
    // 列表
    public void showList(List<DialogButton> btns) {
        // No title and an empty cancel text are passed on to the sheet.
        showListDialog(null, btns, "");
    }

    public void showListWithTitle(List<DialogButton> btns, String cancelText) {
        // The title passed on is null; only the cancel text comes from the caller.
        showListDialog(null, btns, cancelText);
    }

    public void showListWithTitleAndCancel(List<DialogButton> btns, String cancelText, boolean hasCancel) {
        showListDialogWithCancel(null, btns, cancelText, hasCancel);
    }

    /*************************************** 显示普通对话框 ***************************************/

    public void showOkDialog(String msg, String btnText, boolean cancelable, boolean canceledOnTouchOutside, boolean isHtml, boolean isMovementMethod, DialogOkListener listener) {
        if (!isContextAlive()) {
            return;
        }

        if (dialog.isShowing()) {
            dismissSafely();
        }

        // A new AlertDialog each time, so the cancel flags and content set below belong only to
        // this dialog.
        dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        showSafely();

        //***************************** 加载布局 *****************************
        Window window = dialog.getWindow();
        // The layout is installed after show, and the views looked up below come from it.
        window.setContentView(R.layout.layout_ok_dialog);

        TextView messageTv = window.findViewById(R.id.tv_msg);
        // With isHtml true, msg is parsed by Html.fromHtml, so tags such as <b> render as styling
        // instead of showing as text.
        if (isHtml)
            messageTv.setText(Html.fromHtml(msg));
        else
            messageTv.setText(msg);

        // Needed for links in the text to react to taps; without it, link spans are drawn but not
        // clickable.
        if (isMovementMethod)
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());

        TextView btnOk = window.findViewById(R.id.btn_ok);
        // An empty btnText keeps the layout's own button label.
        if (!ErbanNoUtils.isEmpty(btnText))
            btnOk.setText(btnText);
        btnOk.setOnClickListener(v -> {
            // The dialog is captured before the listener runs. If the listener opens another
            // dialog on this instance, the field then points at the new one, and only the captured
            // one is cancelled. cancel also runs any OnCancelListener before dismissing.
            Dialog clicked = getDialogOf(this);
            if (null != listener)
                listener.onAction();
            clicked.cancel();
        });
    }

    public void showBigTipDialog(String msg, String tips, boolean cancelable, DialogOkListener listener) {
        if (!isContextAlive()) {
            return;
        }

        if (dialog.isShowing()) {
            dismissSafely();
        }

        dialog = builder.create();
        dialog.setCancelable(cancelable);
        // One flag drives both back-press and outside-touch cancelling here.
        dialog.setCanceledOnTouchOutside(cancelable);
        showSafely();

        //***************************** 加载布局 *****************************
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_ok_dialog_big_tip);

        ((TextView) window.findViewById(R.id.message)).setText(msg);
        TextView messageTipsTv = window.findViewById(R.id.message_tips);
        // Null or empty tips leave the layout's own text in the tips view.
        if (!TextUtils.isEmpty(tips)) {
            messageTipsTv.setText(tips);
        }

        window.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // Closes first and then calls the listener, so a dialog the listener opens on this
            // instance is not closed by this click.
            dismissThenOk(listener, v);
        });
    }

    /**
     * 普通对话框，点击确定回调 {@link DialogActionListener#onConfirm()},
     * 点击取消回调 {@link DialogActionListener#onCancel()}
     *
     * @param msg    对话框信息
     * @param listener callback
     */
    public void showConfirmDialog(Spanned msg, boolean changeColor, DialogActionListener listener) {
        // The confirm and cancel labels come from the app's string resources, and changeColor is
        // passed on as-is.
        showOkCancelDialog(msg,
                XChatApplication.Companion.getString(R.string.confirm),
                XChatApplication.Companion.getString(R.string.cancel),
                changeColor,
                listener);
    }

    /**
     * 显示带确认，取消按钮的对话框
     *
     * @param msg     对话框信息
     * @param btnOk   选中按钮的文字
     * @param btnCancel 取消按钮的文字
     * @param listener    监听
     */
    public void showOkCancelDialog(CharSequence msg,
                                   CharSequence btnOk,
                                   CharSequence btnCancel,
                                   boolean changeColor,
                                   DialogActionListener listener) {
        if (!isContextAlive()) {
            return;
        }

        if (dialog.isShowing()) {
            dismissSafely();
        }

        dialog = builder.create();
        // The changeColor argument sets both cancel flags: true lets back-press and an outside
        // touch close the dialog, while false leaves only the buttons.
        dialog.setCancelable(changeColor);
        dialog.setCanceledOnTouchOutside(changeColor);
        showSafely();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_ok_cancel_dialog);
        TextView tvTitle = window.findViewById(R.id.tvTitle);
        // title is the instance field set by setTitle, not an argument; null or empty hides the
        // title view.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        ((TextView) window.findViewById(R.id.message)).setText(msg);
        TextView tvOk = window.findViewById(R.id.btn_ok);
        tvOk.setText(btnOk);
        // Each button closes the dialog first and then calls the listener, so a null listener just
        // closes the dialog.
        tvOk.setOnClickListener(v -> dismissThenConfirmV(listener, v));
        TextView tvCancel = window.findViewById(R.id.btn_cancel);
        tvCancel.setText(btnCancel);
        tvCancel.setOnClickListener(v -> dismissThenCancelV(listener, v));
    }

    public void showOkCancelDialogWithListener(CharSequence msg,
                                               CharSequence btnOk,
                                               CharSequence btnCancel,
                                               boolean cancelable,
                                               DialogActionListener listener,
                                               DialogInterface.OnCancelListener cancelListener) {
        if (!isContextAlive()) {
            return;
        }

        if (dialog.isShowing()) {
            dismissSafely();
        }

        dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // cancelListener fires when the dialog is cancelled by back-press or an outside touch. The
        // button handlers below call dismiss rather than cancel, so they do not trigger it.
        dialog.setOnCancelListener(cancelListener);
        showSafely();

        Window dialogWindow = dialog.getWindow();
        // If there is no window to hold the layout, the dialog stays shown without it.
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setContentView(R.layout.layout_ok_cancel_dialog);
        ((TextView) dialogWindow.findViewById(R.id.message)).setText(msg);
        TextView tvOk = dialogWindow.findViewById(R.id.btn_ok);
        tvOk.setText(btnOk);
        tvOk.setOnClickListener(v -> dismissThenConfirmW(listener, v));
        TextView tvCancel = dialogWindow.findViewById(R.id.btn_cancel);
        tvCancel.setText(btnCancel);
        tvCancel.setOnClickListener(v -> dismissThenCancelW(listener, v));
    }

    /**
     * 快速显示带确认，取消按钮的对话框，使用默认的可取消设置
     *
     * @param msg     对话框信息
     * @param btnOk   选中按钮的文字
     * @param btnCancel 取消按钮的文字
     */
    public void showOkCancelQuick(String msg, String btnOk, String btnCancel, DialogActionListener listener) {
        // Uses the instance's cancelable field for both cancel flags.
        showOkCancelDialog(msg, btnOk, btnCancel, cancelable, listener);
    }

    public void showConfirmDefault(String text, boolean isCancelAble, DialogActionListener listener) {
        showOkCancelDialog(text, XChatApplication.Companion.getString(R.string.confirm),
                XChatApplication.Companion.getString(R.string.cancel), isCancelAble, listener);
    }

    /**
     * Uses the same layout and title rule as showOkCancelDialog, with isCancelAble given directly
     * for both cancel flags.
     */
    public void showConfirmWithTitle(
            CharSequence msg,
            CharSequence txtOk,
            CharSequence txtCancel,
            boolean isCancelAble,
            DialogActionListener actionListener) {
        if (!isContextAlive()) {
            return;
        }
        if (dialog.isShowing()) {
            dismissSafely();
        }

        dialog = builder.create();
        dialog.setCancelable(isCancelAble);
        dialog.setCanceledOnTouchOutside(isCancelAble);
        showSafely();

        //***************************** 加载布局 *****************************
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_ok_cancel_dialog);
        TextView tvTitle = window.findViewById(R.id.tvTitle);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        ((TextView) window.findViewById(R.id.message)).setText(msg);
        TextView tvOk = window.findViewById(R.id.btn_ok);
        tvOk.setText(txtOk);
        tvOk.setOnClickListener(v -> dismissThenConfirmAlt(actionListener, v));
        TextView tvCancel = window.findViewById(R.id.btn_cancel);
        tvCancel.setText(txtCancel);
        tvCancel.setOnClickListener(v -> dismissThenCancelAlt(actionListener, v));
    }

    /**
     * changeColor becomes the isCancelAble flag of showConfirmWithTitle.
     */
    public void showConfirmCharSequence(CharSequence msg, boolean changeColor, DialogActionListener listener) {
        showConfirmWithTitle(msg,
                XChatApplication.Companion.getString(R.string.confirm),
                XChatApplication.Companion.getString(R.string.cancel),
                changeColor,
                listener);
    }

    /**
     * A title plus grey message layout with both cancel flags fixed to true; a non-zero delColor
     * recolours the confirm button.
     */
    public void showTitledConfirmDialog(Spanned title, Spanned text, int delColor, DialogActionListener listener) {
        if (!isContextAlive()) {
            return;
        }

        if (dialog.isShowing()) {
            dismissSafely();
        }

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        //***************************** 加载布局 *****************************
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_ok_cancel_dialog);

        TextView titleTv = window.findViewById(R.id.tvTitle);
        titleTv.setVisibility(View.VISIBLE);
        // The title is made visible and bold even when it is empty, and the instance title field
        // is not read here.
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleTv.setText(title);
        titleTv.setGravity(Gravity.CENTER);

        TextView message = window.findViewById(R.id.message);
        // The cast expects the message view's parent in the layout to be a LinearLayout. The
        // margins of 45dp above and 25dp below are converted to pixels by dip2px.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) message.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = ScreenUtil.dip2px(45);
        lp.bottomMargin = ScreenUtil.dip2px(25);
        // requestLayout makes the changed margins take effect on the next layout pass.
        message.requestLayout();

        // A fixed grey that overrides the layout's text colour.
        message.setTextColor(Color.parseColor("#999999"));
        message.setText(text);

        TextView btn_ok = window.findViewById(R.id.btn_ok);
        // delColor is a colour int, and 0 means keep the layout's colour.
        if (delColor != 0) {
            btn_ok.setTextColor(delColor);
        }
        btn_ok.setOnClickListener((v) -> {
            // Dismisses the dialog the field holds at click time, then calls onConfirm.
            confirmAndDismiss(listener, v);
        });

        window.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            cancelAndDismiss(listener, v);
        });

    }

    public void showTitleMessageDialog(String dialogTitle, Spanned dialogMsg, String btnOkStr, String btnCancelStr, DialogActionListener listener) {
        if (!isContextAlive()) {
            return;
        }

        if (dialog.isShowing()) {
            dismissSafely();
        }

        dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        showSafely();

        //***************************** 加载布局 *****************************
        Window window = dialog.getWindow();
        // If there is no window, the dialog stays shown without the layout.
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.layout_ok_cancel_title_dialog);
        TextView tvTitle = window.findViewById(R.id.title);
        // The title view is hidden when ErbanNoUtils.isEmpty reports the title as empty.
        if (!ErbanNoUtils.isEmpty(dialogTitle)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(dialogTitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        ((TextView) window.findViewById(R.id.message)).setText(dialogMsg);
        TextView btnOk = window.findViewById(R.id.btn_ok);
        btnOk.setText(btnOkStr);
        // An empty label hides its button; with both labels empty, no button is shown.
        btnOk.setVisibility(TextUtils.isEmpty(btnOkStr) ? View.GONE : View.VISIBLE);

        btnOk.setOnClickListener(v -> dismissThenConfirm(listener, v));

        TextView btnCancel = window.findViewById(R.id.btn_cancel);
        btnCancel.setText(btnCancelStr);
        btnCancel.setVisibility(TextUtils.isEmpty(btnCancelStr) ? View.GONE : View.VISIBLE);
        btnCancel.setOnClickListener(v -> {
            dismissThenCancel(listener, v);
        });
        // The divider between the buttons shows only when both labels are non-empty. For example,
        // btnOkStr "OK" with btnCancelStr "" hides the cancel button and the divider, leaving only
        // OK.
        window.findViewById(R.id.v_div).setVisibility(TextUtils.isEmpty(btnOkStr) || TextUtils.isEmpty(btnCancelStr) ? View.GONE : View.VISIBLE);
    }

    /**
     * Same layout and button rules as showTitleMessageDialog, with a plain String message.
     */
    public void showTitledDialogWithButtons(String dialogTitle, String dialogMsg, String btnOkStr, String btnCancelStr, DialogActionListener listener) {
        if (!isContextAlive()) {
            return;
        }

        if (dialog.isShowing()) {
            dismissSafely();
        }

        dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        showSafely();

        //***************************** 加载布局 *****************************
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.layout_ok_cancel_title_dialog);
        TextView tvTitle = window.findViewById(R.id.title);
        if (!ErbanNoUtils.isEmpty(dialogTitle)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(dialogTitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        ((TextView) window.findViewById(R.id.message)).setText(dialogMsg);
        TextView btnOk = window.findViewById(R.id.btn_ok);
        btnOk.setText(btnOkStr);
        btnOk.setVisibility(TextUtils.isEmpty(btnOkStr) ? View.GONE : View.VISIBLE);

        btnOk.setOnClickListener(v -> dismissThenConfirmTitle(listener, v));

        TextView btnCancel = window.findViewById(R.id.btn_cancel);
        btnCancel.setText(btnCancelStr);
        btnCancel.setVisibility(TextUtils.isEmpty(btnCancelStr) ? View.GONE : View.VISIBLE);
        btnCancel.setOnClickListener(v -> {
            dismissThenCancelTitle(listener, v);
        });
        window.findViewById(R.id.v_div).setVisibility(TextUtils.isEmpty(btnOkStr) || TextUtils.isEmpty(btnCancelStr) ? View.GONE : View.VISIBLE);
    }

    public void showSimpleDialog(String msg, DialogOkListener l) {
        // Uses the instance's cancelable field.
        showSimpleDialogCancelable(msg, cancelable, l);
    }

    public void showSimpleDialogCancelable(String msg, boolean cancelable, DialogOkListener l) {
        showHtmlOrTextDialog(msg, cancelable, l, false);
    }

    public void showHtmlOrTextDialog(String msg, boolean cancelable, DialogOkListener l, boolean isHtml) {
        if (!isContextAlive()) {
            return;
        }

        if (dialog.isShowing()) {
            dismissSafely();
        }

        dialog = builder.create();
        dialog.setCancelable(cancelable);
        // Back-press follows the argument, while an outside touch follows the cancelOnTouchOutside
        // field.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        showSafely();

        //***************************** 加载布局 *****************************
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_ok_dialog);
        TextView tv = window.findViewById(R.id.tv_msg);
        // HTML mode also makes links tappable; plain mode shows msg exactly as given.
        if (isHtml) {
            tv.setText(Html.fromHtml(msg));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tv.setText(msg);
        }
        window.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // The listener runs first, then the dialog held at click time is cancelled. A dialog
            // the listener opened on this instance stays open.
            confirmAndCancel(l, v);
        });
    }

    /**
     * The other names and shapes under which the screens open these dialogs; each opens the one
     * named in its body.
     */
    public void showProgressDialog(Context context) {
        showWaitDialog(context);
    }

    public void showProgressDialog(Context context, String msg, boolean cancelable) {
        showProgress(context, msg, cancelable);
    }

    /**
     * Forwards through showProgressDialog(context, msg) to showProgress with the instance
     * cancelable flag.
     */
    public void showWaitDialog(Context context, String msg) {
        showProgressDialog(context, msg);
    }

    public void showWaitingDialog(Context context) {
        showWaitDialog(context);
    }

    public void showWaitingDialog(Context context, String msg) {
        showProgressDialog(context, msg);
    }

    public void showWaitingDialog(Context context, String msg, boolean cancelable) {
        showProgress(context, msg, cancelable);
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void dismissAll() {
        dismissIfActive();
    }

    public void showConfirmDialog(CharSequence msg, boolean cancelable, DialogActionListener listener) {
        showConfirmCharSequence(msg, cancelable, listener);
    }

    public void showConfirmDialog(CharSequence msg, CharSequence btnOk, CharSequence btnCancel, boolean cancelable,
                                  DialogActionListener listener) {
        showOkCancelDialog(msg, btnOk, btnCancel, cancelable, listener);
    }

    /**
     * Goes through showConfirmCharSequence, so the labels are the stock confirm and cancel strings
     * and the instance title applies.
     */
    public void showOkCancelDialog(CharSequence msg, boolean cancelable, DialogListener listener) {
        showConfirmCharSequence(msg, cancelable, listener);
    }

    public void showOkCancelDialog(CharSequence msg, CharSequence btnOk, CharSequence btnCancel, DialogActionListener listener) {
        // Both cancel flags are true.
        showOkCancelDialog(msg, btnOk, btnCancel, true, listener);
    }

    public void showOkDialog(String msg, boolean cancelable, DialogOkListener listener) {
        showSimpleDialogCancelable(msg, cancelable, listener);
    }

    public void showButtonListDialog(List<DialogButton> btns, String cancelText, boolean hasCancel) {
        showListWithTitleAndCancel(btns, cancelText, hasCancel);
    }

    public void showCommonPopupDialog(List<DialogButton> btns, String cancelText) {
        showListWithTitle(btns, cancelText);
    }

    public void showCommonPopupDialog(List<DialogButton> btns, String cancelText, boolean hasCancel) {
        showListWithTitleAndCancel(btns, cancelText, hasCancel);
    }

    public void showMenuDialog(List<DialogItem> items, String cancelText) {
        showListDialogNoTitle(items, cancelText);
    }

    /**
     * A bottom sheet of menu entries with no title; each entry runs its own click listener.
     */
    public void showListDialogNoTitle(List<DialogItem> items, String cancelText) {
        if (!isContextAlive()) {
            return;
        }
        if (dialog.isShowing()) {
            dismissSafely();
        }

        // A sheet of DialogItem entries with a null title; an outside touch always closes it.
        dialog = new CommonBottomSheetDialog(context, null, items, cancelText);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(true);
        showSafely();
    }

    public void showBottomList(List<DialogButton> btns, String cancelText, boolean hasCancel) {
        showListWithTitleAndCancel(btns, cancelText, hasCancel);
    }

    public void showBottomListDialog(List<DialogButton> btns, String cancelText) {
        showListWithTitle(btns, cancelText);
    }

    public void showOptionsDialog(List<DialogButton> btns, String cancelText) {
        showListWithTitle(btns, cancelText);
    }

    public void showBottomOptionsDialog(List<DialogButton> btns, String cancelText, boolean hasCancel) {
        showListWithTitleAndCancel(btns, cancelText, hasCancel);
    }

    public void showConfirmDialogWithTitle(String msg, boolean cancelable, DialogActionListener listener) {
        showConfirmCharSequence(msg, cancelable, listener);
    }

    public void showSpannedConfirmDialog(Spanned msg, boolean cancelable, DialogActionListener listener) {
        showConfirmDialog(msg, cancelable, listener);
    }

    public void showMessageWithAction(String msg, DialogOkListener listener) {
        // Cancelable by back-press, while outside-touch behaviour follows the cancelOnTouchOutside
        // field; the message is shown as plain text.
        showOkDialog(msg, true, listener);
    }

    /**
     * Title, message and the confirm/cancel buttons; a null listener just closes the dialog.
     */
    public void showTitleConfirmDialog(String title, String msg, boolean cancelable, DialogActionListener listener) {
        // Writes the flag into the instance field, so it also applies to later calls that read
        // cancelable.
        setCancelable2(cancelable);
        showTitledDialogWithButtons(title, msg, XChatApplication.Companion.getString(R.string.confirm),
                XChatApplication.Companion.getString(R.string.cancel), listener);
    }

    public void showTipDialog(String title, String msg, boolean cancelable, DialogActionListener listener) {
        showTitleConfirmDialog(title, msg, cancelable, listener);
    }

    public void showRoomActivityDialog() {
        showRoomTipsDialog();
    }

    /**
     * A null context shows nothing; otherwise the R.string.wait_please text becomes the message.
     */
    public void showWaitDialog(Context context) {
        if (context != null)
            showProgress(context, context.getResources().getString(R.string.wait_please), cancelable);
    }

    public void showProgressDialog(Context context, String msg) {
        showProgress(context, msg, cancelable);
    }

    public void showProgress(Context context, String message, boolean cancelable) {
        showProgressWithListener(context, message, cancelable, null);
    }

    public void showProgressWithListener(Context context, String msg, boolean cancelable, DialogInterface.OnDismissListener listener) {
        showProgressFull(context, msg, cancelable, cancelOnTouchOutside, listener);
    }

    public void showProgressFull(Context context, String msg, boolean cancelable, boolean cancelOnTouchOutside, DialogInterface.OnDismissListener listener) {
        if (!isContextAlive()) {
            return;
        }

        if (dialog.isShowing()) {
            dismissSafely();
        }
        if (reuseDialog)
            dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

        if (this.context != null)
            showSafely();

        //***************************** 加载布局 *****************************
        dialog.setContentView(R.layout.layout_progress_dialog);
        TextView messageTv = dialog.findViewById(R.id.tv_tip);
        messageTv.setText(msg);


        // A null listener leaves the new dialog with no dismiss listener.
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void showLoadingDialog() {
        BasicConfig basicConfig = BasicConfig.INSTANCE;
        // The application context from BasicConfig supplies only the loading text; the dialog
        // itself is built on this instance's context.
        showProgress(basicConfig.getAppContext(), basicConfig.getAppContext().getString(R.string.fgh_text_loading), cancelable);
        if (dialog != null && dialog.getWindow() != null) {
            // A dim amount of 0 leaves the screen behind the loading dialog undimmed.
            dialog.getWindow().setDimAmount(0);
        }
    }

    public void showRoomTipsDialog() {
        if (!isContextAlive()) {
            return;
        }

        if (dialog.isShowing()) {
            dismissSafely();
        }

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        try {
            showSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //***************************** 加载布局 *****************************
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_room_activity_tips);
        // The OK view only dismisses the dialog; no listener is involved.
        window.findViewById(R.id.tvOk).setOnClickListener(this::dismissOnly);
    }

    /**
     * Returns false for a null context, for a current dialog whose getWindow() is null, or for an
     * Activity context that is finishing or destroyed. Any other context, such as an application
     * context, passes.
     */
    public boolean isContextAlive() {
        if(context == null){
            return false;
        }

        if (dialog != null && dialog.getWindow() == null) {
            return false;
        }

        if (context instanceof Activity) {
            return !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
        }
        return true;
    }

    /**
     * Dismisses the current dialog only when there is a context, a dialog and its window. For an
     * Activity context, the dismiss is skipped once isFinishing() is true.
     */
    public void dismissIfActive() {
        if (context != null && dialog != null && dialog.getWindow() != null) {
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing())
                    dismissSafely();
            } else {
                dismissSafely();
            }
        }
    }

    /**
     * The names the screens use for closing the progress or confirm dialog they opened; all close
     * it as dismissIfActive does.
     */
    public void dismissDialog() {
        dismissIfActive();
    }

    public void dismissIfAttached() {
        dismissIfActive();
    }

    public void dismissWaitDialog() {
        dismissIfActive();
    }

    public void dismissWaitingDialog() {
        dismissIfActive();
    }

    public void dismissWaiting() {
        dismissIfActive();
    }

    public void dismissLoading() {
        dismissIfActive();
    }

    /**
     * Returns the live field, which the next show call replaces.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * Any exception from show is printed and swallowed, and the caller goes on to set up its
     * layout.
     */
    private void showSafely() {
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from dismiss is printed and swallowed, so it never reaches the caller.
     */
    private void dismissSafely() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Package-level accessor for the field, used where a click handler must act on the dialog
     * current at click time.
     */
    static Dialog getDialogOf(CommonDialog commonDialog) {
        return commonDialog.dialog;
    }




    /**
     * The handlers below share this dismiss-then-callback pattern, and the listener may be null in
     * each.
     */
    private void dismissThenConfirm(DialogActionListener actionListener, View v2) {
        dismissSafely();
        if (null != actionListener)
            actionListener.onConfirm();
    }

    private void dismissThenCancel(DialogActionListener actionListener, View v2) {
        dismissSafely();
        if (null != actionListener)
            actionListener.onCancel();
    }


    private void confirmAndCancel(DialogOkListener l, View v) {
        Dialog clicked = getDialogOf(this);
        if (null != l)
            l.onAction();
        clicked.cancel();
    }

    private void dismissThenOk(DialogOkListener l, View v) {
        dismissSafely();
        if (null != l)
            l.onAction();
    }

    private void dismissThenConfirmV(DialogActionListener l, View v) {
        dismissSafely();
        if (null != l)
            l.onConfirm();
    }

    private void dismissThenCancelV(DialogActionListener l, View v) {
        dismissSafely();
        if (null != l)
            l.onCancel();
    }

    private void dismissThenConfirmW(DialogActionListener l, View v) {
        dismissSafely();
        if (null != l)
            l.onConfirm();
    }

    private void dismissThenCancelW(DialogActionListener l, View v) {
        dismissSafely();
        if (null != l)
            l.onCancel();
    }

    private void confirmAndDismiss(DialogActionListener listener, View v) {
        // Dismisses the dialog held at click time before calling the listener.
        getDialogOf(this).dismiss();
        if (listener != null) listener.onConfirm();
    }

    private void cancelAndDismiss(DialogActionListener listener, View v) {
        getDialogOf(this).dismiss();
        if (listener != null) listener.onCancel();
    }

    private void dismissThenConfirmAlt(DialogActionListener listener, View v) {
        dismissSafely();
        if (null != listener) listener.onConfirm();
    }

    private void dismissThenCancelAlt(DialogActionListener listener, View v) {
        dismissSafely();
        if (null != listener) listener.onCancel();
    }

    private void dismissThenConfirmTitle(DialogActionListener listener, View v) {
        dismissSafely();
        if (null != listener) listener.onConfirm();
    }

    private void dismissThenCancelTitle(DialogActionListener listener, View v) {
        dismissSafely();
        if (null != listener)
            listener.onCancel();
    }

    /**
     * Method-reference target for a click listener; the View argument is not read.
     */
    private void dismissOnly(View v) {
        dismissSafely();
    }
}

/*
 * Bottom sheet dialog that lists clickable text rows built from DialogItem entries, with an
 * optional title and cancel button. The constructors only store their inputs; onCreate inflates
 * the layout, sizes the window, adds rows separated by dividers and sets the sheet's peek height.
 * Dismissing posts an empty string on a LiveEventBus channel unless a row click has just cleared
 * notifyOnDismiss.
 */
package com.ixrovio.tmxq.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelridor.erban.libcommon.widget.DialogItem;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.DensityUtils;

import java.util.List;

/**
 * 底部弹窗dialog
 */
public class CommonBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {
    private String title;
    private List<DialogItem> items;
    private int flags;
    private Context context;
    protected ViewGroup moreContainer;
    // 标题view
    private TextView messageView;
    // 取消button
    private TextView cancelButton;
    private ViewGroup rootView;
    // 取消操作item
    private DialogItem cancelItem;
    // 是否使用屏幕的高度
    private boolean useScreenHeight = true;

    /**
     * The cancel text is wrapped in a DialogItem with no listener, so pressing cancel only closes
     * the dialog, and flags is 0.
     */
    public CommonBottomSheetDialog(Context context, String title, List<DialogItem> items, String cancel) {
        this(0, context, title, items, new DialogItem(cancel, null));
    }

    public CommonBottomSheetDialog(Context context, String title, List<DialogItem> items, String cancel, boolean isFull) {
        this(0, context, title, items, new DialogItem(cancel, null));

        // Runs after the field initializer set true and before onCreate, which reads it when the
        // window height is computed.
        useScreenHeight = isFull;
    }

    public CommonBottomSheetDialog(int flags, Context context, String title, List<DialogItem> items, DialogItem cancelItem) {
        super(context, R.style.ErbanBottomSheetDialog);

        this.context = context;
        this.flags = flags;
        this.title = title;
        this.items = items;
        this.cancelItem = cancelItem;
    }

    // 控制dismiss的时候是否要通知
    private boolean notifyOnDismiss = true;

    @Override
    public void dismiss() {
        super.dismiss();
        // 每次dismiss时发送关闭选择照片页面的消息
        if (notifyOnDismiss) {
            // Posts an empty string under the key shown here.
            LiveEventBus.get("KYE_CLOSE_SELECT_PHOTO_PAGE").post("");
        }

        // Reset so the next dismiss notifies again unless a row click clears the flag first.
        notifyOnDismiss = true;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Needs onCreate to have run, since moreContainer is set there; the divider is appended after
     * the current last child.
     */
    public void addDividerView() {
        View dividerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_common_popup_dialog_divider, moreContainer, false);
        dividerView.setVisibility(View.VISIBLE);
        moreContainer.addView(dividerView, moreContainer.getChildCount());
    }

    /**
     * Also needs onCreate. A textAppearance of -1 keeps the layout's style, and an empty textColor
     * keeps the layout's color; a non-empty one must be a string Color.parseColor accepts.
     */
    public void addItemView(DialogItem item) {
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(item.layoutRes, moreContainer, false);
        if (item.textAppearance != -1) {
            textView.setTextAppearance(getContext(), item.textAppearance);
        }
        textView.setText(item.text);
        if (!TextUtils.isEmpty(item.textColor)) {
            textView.setTextColor(Color.parseColor(item.textColor));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.clickListener != null) {
                    item.clickListener.onClick();
                }
                // Cleared before dismiss so choosing a row does not post the close message.
                notifyOnDismiss = false;
                dismiss();
            }
        });
        // Adding the child count gives each row a different id from the rows added to this
        // container before it.
        textView.setId(135798642 + moreContainer.getChildCount());
        moreContainer.addView(textView, moreContainer.getChildCount());
    }

    /**
     * messageView exists only after onCreate, so calling this earlier fails on null.
     */
    public CommonBottomSheetDialog setMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) View.inflate(getContext(), R.layout.layout_common_popup_dialog, null);
        moreContainer = (ViewGroup) rootView.findViewById(R.id.ll_more);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener runs before the dialog closes.
                if (cancelItem != null && cancelItem.clickListener != null) {
                    cancelItem.clickListener.onClick();
                }
                dismiss();
                notifyOnDismiss = false;
            }
        });
        setContentView(rootView);

        Window dialogWindow = this.getWindow();
        // 去掉边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 获取屏幕尺寸
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        // Height is the application display height when useScreenHeight is true, else the real
        // height of the default display, minus the navigation bar height when there is one.
        lp.height = (useScreenHeight ? context.getResources().getDisplayMetrics().heightPixels : displayMetrics.heightPixels)
                - (DensityUtils.hasNavigationBar(context) ? DensityUtils.getNavigationBarHeight(context) : 0);
        dialogWindow.setAttributes(lp);

        int itemSize = items == null ? 0 : items.size();
        if (itemSize > 0) {
            if (title != null && !title.isEmpty()) {
                setMessage(title);
            }
            moreContainer.setVisibility(View.VISIBLE);
            // With a title and three items the container gets divider, item, divider, item,
            // divider, item; without a title the leading divider is left out.
            for (int i = 0; i < itemSize; i++) {
                if (i == 0) {
                    if (title != null && !title.isEmpty()) {
                        addDividerView();
                    }
                } else {
                    addDividerView();
                }
                addItemView(items.get(i));
            }
        }

        // The cancel button is shown only for non-empty cancel text.
        if (cancelItem != null && cancelItem.text != null && !cancelItem.text.isEmpty()) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelItem.text);
        }

        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);

        // design_bottom_sheet is the sheet container of BottomSheetDialog; if it is not found, the
        // peek height is left unchanged.
        if (null != bottomSheet) {

            // skipCollapsed
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);

            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            // Peek height is the row height times itemSize plus two, plus a half-dip gap for each
            // divider between items, plus 5 dip; for three items that is five row heights, two
            // half-dip gaps and 5 dip.
            bottomSheetBehavior.setPeekHeight(
                    (int) context.getResources().getDimension(R.dimen.dialog_common_button_item_height) * (2 + itemSize)
                            + (itemSize - 1) * DensityUtils.dip2px(context, 0.5f)
                            + DensityUtils.dip2px(context, 5f)
            );
        }
    }
}

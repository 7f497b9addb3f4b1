/*
 * Shows a bottom sheet of tappable option rows, an optional message line and a cancel button,
 * built from the DialogButton values given to the constructor. The constructors only store these
 * values. onCreate inflates the layout, adds the rows with dividers, shows the cancel button and
 * sizes the sheet's peek height. A dismiss posts an empty close event on the event bus unless
 * notifyOnDismiss was cleared just before it, which item taps do. addItem, addDivider and
 * setMessage use views found in onCreate, so they work only after creation.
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
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.DensityUtils;

import java.util.List;

import app.ui.popup.DialogButton;

public class OptionSheetDialog extends BottomSheetDialog implements View.OnClickListener {

    private boolean autoDismiss = true;
    /**
     * Read and reset by dismiss; false suppresses the close event for one dismiss only.
     */
    private boolean notifyOnDismiss = true;
    protected ViewGroup itemContainer;
    private TextView cancelButton;
    private Context context;
    private ViewGroup rootView;
    private int mode;
    private String title;
    private int position;
    private List<DialogButton> items;
    private DialogButton cancelItem;
    private TextView messageView;

    /**
     * All arguments are kept for onCreate; items may be null or empty, in which case no rows are
     * added.
     */
    public OptionSheetDialog(int mode, Context context, String title, List<DialogButton> items, DialogButton cancelItem) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        this.mode = mode;
        this.title = title;
        this.items = items;
        this.cancelItem = cancelItem;
    }

    public OptionSheetDialog(Context context, String title, List<DialogButton> items, String cancelText) {
        // Uses mode 0 and a cancel item with the given text and no listener, so tapping cancel
        // only dismisses.
        this(0, context, title, items, new DialogButton(cancelText, null));
    }

    public OptionSheetDialog(Context context, String title, List<DialogButton> items, String cancelText, boolean autoDismiss) {
        this(0, context, title, items, new DialogButton(cancelText, null));
        this.autoDismiss = autoDismiss;
    }

    static DialogButton getCancelItem(OptionSheetDialog dialog) {
        return dialog.cancelItem;
    }

    static void setNotifyOnDismiss(OptionSheetDialog dialog, boolean notifyOnDismiss) {
        dialog.notifyOnDismiss = notifyOnDismiss;
    }

    @Override
    public void dismiss() {
        // The flag is reset after posting, so a caller's false applies only to this one dismiss.
        super.dismiss();
        if (notifyOnDismiss) {
            LiveEventBus.get("KYE_CLOSE_SELECT_PHOTO_PAGE").post("");
        }
        notifyOnDismiss = true;
    }

    public void addDivider() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_common_popup_dialog_divider, itemContainer, false);
        view.setVisibility(View.VISIBLE);
        itemContainer.addView(view, itemContainer.getChildCount());
    }

    public void addItem(DialogButton button) {
        // The button's own layout resource is inflated, so its root must be a TextView or the cast
        // fails.
        TextView tv1 = (TextView) LayoutInflater.from(getContext()).inflate(button.layoutRes, itemContainer, false);
        // position, when not -1, is applied as a text appearance style resource, not as an index.
        if (button.position != -1) {
            tv1.setTextAppearance(getContext(), button.position);
        }
        tv1.setText(button.text);
        // A non-empty tag is parsed as a color string; Color.parseColor throws
        // IllegalArgumentException on text it can't parse.
        if (!TextUtils.isEmpty(button.tag)) {
            tv1.setTextColor(Color.parseColor(button.tag));
        }
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (button.listener != null) {
                    button.listener.onClick();
                }
                // Item taps clear the flag, so this dismiss posts no close event.
                setNotifyOnDismiss(OptionSheetDialog.this, false);
                OptionSheetDialog.this.dismiss();
            }
        });
        // The id is a fixed base plus the row's index in the container; dividers count as
        // children, so consecutive items' ids differ by two.
        tv1.setId(135798642 + itemContainer.getChildCount());
        itemContainer.addView((View) tv1, itemContainer.getChildCount());
    }

    public OptionSheetDialog setMessage(String s) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(s);
        return this;
    }

    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = this.mode;
        rootView = (ViewGroup) View.inflate(getContext(), R.layout.layout_common_popup_dialog, null);
        itemContainer = rootView.findViewById(R.id.ll_more);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        TextView textTitle = (TextView) rootView.findViewById(R.id.btn_cancel);
        cancelButton = textTitle;
        textTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (getCancelItem(OptionSheetDialog.this) != null && getCancelItem(OptionSheetDialog.this).listener != null) {
                    getCancelItem(OptionSheetDialog.this).listener.onClick();
                }
                // Dismiss runs with the flag set, so cancelling still posts the close
                // event. The flag stays set, so the next dismiss posts as well.
                OptionSheetDialog.this.dismiss();
                setNotifyOnDismiss(OptionSheetDialog.this, true);
            }
        });
        setContentView(rootView);
        Window dialogWindow = this.getWindow();
        bottomAlign(dialogWindow);
        int itemCount = items == null ? 0 : items.size();
        if (itemCount > 0) {
            if (title != null && !title.isEmpty()) {
                setMessage(title);
            }
            itemContainer.setVisibility(View.VISIBLE);
            // Every item after the first gets a divider before it, and so does the first when a
            // message is shown. For title "Pick" and three items the container holds divider,
            // item, divider, item, divider, item.
            for (int i = 0; i < itemCount; i++) {
                if (i == 0) {
                    if (title != null && !title.isEmpty()) {
                        addDivider();
                    }
                } else {
                    addDivider();
                }
                addItem(items.get(i));
            }
        }
        if (cancelItem != null) {
            // The cancel button is made visible only when its text is non-empty; otherwise it
            // keeps the layout's visibility.
            if (!(cancelItem.text == null || cancelItem.text.isEmpty())) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(cancelItem.text);
            }
        }

        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behaviour = BottomSheetBehavior.from(bottomSheet);
            behaviour.setSkipCollapsed(false);
            behaviour = BottomSheetBehavior.from(bottomSheet);
            // The cast truncates the dimension before multiplying. With a 50 px row, three items,
            // 1 px dividers and 5 dp as 10 px, the peek height is 250 + 2 + 10 = 262 px.
            int height = (int) context.getResources().getDimension(R.dimen.dialog_common_button_item_height) * (2+itemCount);
            int divider = DensityUtils.dpToPx(context, 0.5f);
            behaviour.setPeekHeight( height + divider*(itemCount-1) + DensityUtils.dpToPx(context, 5 ));//5表示间距

        }
    }

    /**
     * Sets the dialog window to match its parent in both width and height.
     */
    private void bottomAlign(Window window) {
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;   //设置宽度
        DisplayMetrics metric = new DisplayMetrics();
        d.getRealMetrics(metric);
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

}

/*
 * Builds a fixed-height bar from three layouts made in code inside a FrameLayout. On the left, at
 * gravity start, is a layout holding a hidden 24 dp image; in the middle is a centred vertical
 * title block; on the right, at gravity end, is a layout for actions. onMeasure forces the height
 * to 48 dp, plus the status bar height as top padding when immersive. Actions come in through the
 * Action interface: addAction turns each one into an icon or text view whose click calls
 * performAction, and setRightAction wraps a RightAction listener in one TitleBarAction.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The screens' top bar: a back button on the left, the title (and an optional sub title) in the
 * middle and text or icon actions on the right. Immersive bars add the status bar height on top.
 */
public class TitleBar extends FrameLayout {

    private static final int BAR_HEIGHT_DP = 48;

    private final LinearLayout leftLayout;
    private final ImageView leftImage;
    private final LinearLayout centerLayout;
    private final TextView titleView;
    private final TextView subTitleView;
    /**
     * This is public, so callers can add or remove views here directly as well as through the
     * action methods.
     */
    public final LinearLayout rightLayout;
    /**
     * This colour is given to each text action when it is created; when it changes, only TextView
     * children are recoloured.
     */
    private int actionTextColor = Color.BLACK;
    private boolean immersive;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gives 12 dp of horizontal padding to both side layouts; on the left it widens the area
        // covered by the back click listener.
        int pad = dp(12);

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setPadding(pad, 0, pad, 0);
        leftImage = new ImageView(context);
        leftImage.setVisibility(GONE);
        leftLayout.addView(leftImage, new LinearLayout.LayoutParams(dp(24), dp(24)));
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        centerLayout = new LinearLayout(context);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleView.setVisibility(GONE);
        centerLayout.addView(titleView);
        centerLayout.addView(subTitleView);
        // The centre block is added after the left layout and before the right one. Where a long
        // title overlaps them, it is drawn above the left side and below the right actions.
        addView(centerLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(pad, 0, pad, 0);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * The value is truncated toward zero, so 12 dp at density 2.75 is 33 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Reads the platform's status_bar_height dimension by name. If that resource is missing, the
     * result is 0, and an immersive bar then looks like a plain one.
     */
    private int statusBarHeight() {
        Resources res = getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Top padding is rewritten on every measure, so any top padding set from outside is
        // replaced by 0 or the status bar height. The height is forced exactly, whatever the
        // parent asked: 48 dp at density 3 is 144 px, and adding a 72 px status bar gives 216 px.
        int top = immersive ? statusBarHeight() : 0;
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        int height = dp(BAR_HEIGHT_DP) + top + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
        // The change takes effect at the next measure, which requestLayout schedules.
        requestLayout();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
        // A null or empty sub title hides its line, so the title alone is centred in the block.
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Title text size in sp.
     */
    public void setTitleSize(float size) {
        // TextView.setTextSize(float) treats the value as sp.
        titleView.setTextSize(size);
    }

    public void setSubTitleColor(int color) {
        subTitleView.setTextColor(color);
    }

    public void setCommonBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
        // Resource id 0 clears and hides the back image; any other id shows it.
        leftImage.setVisibility(resId != 0 ? VISIBLE : GONE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        // The listener is set on the whole padded left layout, not just the image, so views added
        // by setLeftViewAr respond to it too.
        leftLayout.setOnClickListener(listener);
    }

    /**
     * Puts the view in the left layout after the back image, where right-to-left screens show their action.
     */
    public void setLeftViewAr(View view) {
        // Each call appends another view; earlier views are never replaced.
        leftLayout.addView(view);
    }

    public void setLeftVisible(boolean visible) {
        leftLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setActionTextColor(int color) {
        actionTextColor = color;
        for (int i = 0; i < rightLayout.getChildCount(); i++) {
            View child = rightLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /**
     * Adds an action on the right: its icon when it has one, else its text. A tap runs it.
     */
    public View addAction(final Action action) {
        View view;
        // A non-zero drawable wins, so an action that has both an icon and text shows only the
        // icon.
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(actionTextColor);
            text.setGravity(Gravity.CENTER);
            view = text;
        }
        view.setPadding(dp(8), 0, dp(8), 0);
        // A tap calls performAction with the tapped view. The returned view lets callers change or
        // hide the action later.
        view.setOnClickListener(action::performAction);
        rightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAllActions() {
        rightLayout.removeAllViews();
    }

    /**
     * Shows the single right-hand action, replacing any earlier one.
     */
    public void setRightAction(final RightAction action) {
        // Clears every right-hand view, including those added by addAction or directly through
        // rightLayout. A null action leaves the side empty.
        rightLayout.removeAllViews();
        if (action == null) {
            return;
        }
        // The RightAction's icon resource is passed in as the drawable, so it again decides
        // between icon and text, and a tap reaches its onClick.
        addAction(new TitleBarAction(action.getText(), action.getIconRes()) {
            @Override
            public void performAction(View view) {
                action.onClick(view);
            }
        });
    }

    /**
     * A drawable of 0 means the action is shown as its text.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * A click listener that also supplies the label and icon for setRightAction.
     */
    public interface RightAction extends OnClickListener {
        String getText();

        int getIconRes();
    }

    /**
     * An action shown as text (or an icon); subclasses override performAction or onAction.
     */
    public abstract static class TitleBarAction implements Action {
        private final String text;
        private final int drawable;

        public TitleBarAction(String text) {
            this(text, 0);
        }

        public TitleBarAction(int drawable) {
            // An icon action built with resource 0 becomes a text action with null text.
            this(null, drawable);
        }

        public TitleBarAction(String text, int drawable) {
            this.text = text;
            this.drawable = drawable;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }

        @Override
        public void performAction(View view) {
            onAction(view);
        }

        /**
         * By default this does nothing, so a subclass that overrides neither method gives a
         * tappable action with no effect.
         */
        public void onAction(View view) {
        }
    }

    /**
     * Like TextAction below, this adds nothing but a text-only constructor.
     */
    public abstract static class TitleBarAction2 extends TitleBarAction {
        public TitleBarAction2(String text) {
            super(text);
        }
    }

    public abstract static class TextAction extends TitleBarAction {
        public TextAction(String text) {
            super(text);
        }
    }
}

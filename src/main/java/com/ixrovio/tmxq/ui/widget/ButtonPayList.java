/*
 * Inflates a tab-style button made of a label, an underline bar and a background container, and
 * paints it as selected or unselected. The constructor reads sizes, colours, text and the starting
 * state from XML attributes, falling back to the field defaults. It sizes the underline and
 * decides once whether it is shown, then calls updateTabSelectedStatus. That method is the one
 * place that swaps the text colour and rebuilds both backgrounds, so callers use it for every
 * later toggle. getTabName and getLine expose the inner views for extra styling.
 */
package com.ixrovio.tmxq.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.noober.background.drawable.DrawableCreator;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;

/**
 * 自定义button,用于设置按钮样式
 */
public class ButtonPayList extends LinearLayout {
    private View rootView;
    private TextView tabName;
    private View line;

    private int selectedTextColor = Color.BLACK;
    private int unselectedTextColor = Color.GRAY;
    /**
     * These initializers run after the LinearLayout super constructor, so resources and context
     * are already usable. The values only matter as fallbacks when the XML leaves an attribute
     * out.
     */
    private int textSize = getResources().getDimensionPixelSize(R.dimen.font_small);

    /**
     * Sizes are given in dp and converted to pixels for the current density, e.g. 40dp becomes
     * 120px at density 3.
     */
    private int lineWidth = DensityUtils.dip2px(getContext(), 40);
    private int lineHeight = DensityUtils.dip2px(getContext(), 3);
    private int cornerRadius = DensityUtils.dip2px(getContext(), 3);
    private int selectedLineColor = Color.parseColor("#4FD7B6");
    private int unselectedLineColor = Color.TRANSPARENT;
    /**
     * Holds the last state passed to updateTabSelectedStatus; only its first value comes from XML.
     */
    private boolean selected = false;

    private String text = "";

    private int selectedBgColor = Color.TRANSPARENT;
    private int unselectedBgColor = Color.TRANSPARENT;

    private View tabContain;
    /**
     * Rounds the container background, separately from cornerRadius, which rounds only the
     * underline.
     */
    private int bgCornerRadius = DensityUtils.dip2px(getContext(), 19);

    public TextView getTabName() {
        return tabName;
    }

    public View getLine() {
        return line;
    }

    /**
     * Read once in the constructor; false removes the underline from layout entirely (GONE), not
     * just its colour.
     */
    private boolean lineVisible = false;

    @SuppressLint("CustomViewStyleable")
    public ButtonPayList(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = inflate(context, R.layout.button_pay_list, this);
        tabName = rootView.findViewById(R.id.tv_button_pay_list);
        line = rootView.findViewById(R.id.line_button_pay_list);
        tabContain=rootView.findViewById(R.id.llTabContain);
        // Attributes are read by raw index into the TabBtn styleable, so each index must match the
        // attribute order in that declaration. Each read passes the field's current value as the
        // default for a missing attribute.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabBtn);
        textSize = ta.getDimensionPixelSize(11, textSize);
        selectedTextColor = ta.getColor(10, selectedTextColor);
        unselectedTextColor = ta.getColor(13, unselectedTextColor);

        // getDimension returns pixels as a float, which is truncated to int here.
        lineWidth = (int) ta.getDimension(7, lineWidth);
        lineHeight = (int) ta.getDimension(3, lineHeight);
        cornerRadius = (int) ta.getDimension(4, cornerRadius);
        bgCornerRadius=(int)ta.getDimension(0,bgCornerRadius);
        selectedLineColor = ta.getColor(5, selectedLineColor);
        unselectedLineColor = ta.getColor(6, unselectedLineColor);
        selectedBgColor=ta.getColor(1,selectedBgColor);
        unselectedBgColor=ta.getColor(2,unselectedBgColor);

        selected = ta.getBoolean(8, selected);
        lineVisible = ta.getBoolean(9, lineVisible);

        // Unlike the other reads, this one has no fallback, so it replaces the empty-string
        // initializer.
        text = ta.getString(12);
        // Recycled only after every attribute has been copied into a field, since the array cannot
        // be read afterwards.
        ta.recycle();

        // The size was read in pixels, so COMPLEX_UNIT_PX applies it without scaling it a second
        // time.
        tabName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tabName.setText(text);

        // Edits the inflated layout params in place before the first layout pass, so the line is
        // measured at these pixel sizes.
        line.getLayoutParams().width = lineWidth;
        line.getLayoutParams().height = lineHeight;
        //根据lineVisible设置线条显隐
        if (lineVisible) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        // Tags the view with its id's resource name, which the log line in updateTabSelectedStatus
        // prints to tell instances apart; this needs the view to have an id.
        this.setTag(getResources().getResourceName(getId()));
        // Applies the XML starting state through the same path used for later toggles.
        updateTabSelectedStatus(selected);
    }

    public void updateTabSelectedStatus(boolean isSelected) {
        this.selected = isSelected;
        LogUtil.d("updateTabSelectedStatus isSelected:"+isSelected+",tag:"+this.getTag());
        if (isSelected) {
            tabName.setTextColor(selectedTextColor);
            // Each call builds fresh rounded drawables: the line uses cornerRadius and the
            // container uses bgCornerRadius, filled with the colours for the current state.
            line.setBackground(new DrawableCreator.Builder()
                    .setCornersRadius(cornerRadius)
                    .setSolidColor(selectedLineColor)
                    .build()
            );

            //设置背景颜色
            tabContain.setBackground(new DrawableCreator.Builder()
                    .setCornersRadius(bgCornerRadius)
                    .setSolidColor(selectedBgColor)
                    .build()
            );
        } else {
            tabName.setTextColor(unselectedTextColor);
            line.setBackground(new DrawableCreator.Builder()
                    .setCornersRadius(cornerRadius)
                    .setSolidColor(unselectedLineColor)
                    .build()
            );
            //设置背景颜色
            tabContain.setBackground(new DrawableCreator.Builder()
                    .setCornersRadius(bgCornerRadius)
                    .setSolidColor(unselectedBgColor)
                    .build()
            );
        }
    }
}

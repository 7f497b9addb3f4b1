package com.jzxiang.pickerview.b;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jzxiang.pickerview.R;
import com.jzxiang.pickerview.c.PickerConfig;

/**
 * Abstract Wheel adapter.
 */
public abstract class AbstractWheelAdapter extends a_2 {

    private PickerConfig config;
    // View layouts
    protected int itemLayoutId;
    /**
     * No constructor here sets this, so it stays 0 unless a subclass assigns it. With 0,
     * getEmptyView returns convertView unchanged, which may be null.
     */
    protected int emptyLayoutId;

    // Text view resource. Used as a default view for adapter.
    protected int textViewId;

    private int textPadding = 0;

    protected Context context;
    protected LayoutInflater inflater;

    protected AbstractWheelAdapter(Context context) {
        // -1 means each item is a plain TextView built in code and styled by configureTextView.
        this(context, -1);
    }

    /**
     * Constructor.
     * If the item view is a {@link TextView}, its R.id need to be specified.
     */
    protected AbstractWheelAdapter(Context context, int itemLayoutId) {
        // textViewId 0 means the item view itself must be the TextView.
        this(context, itemLayoutId, 0);
    }

    /**
     * Constructor.
     * If the item view is a {@link TextView}, its R.id need to be specified.
     */
    protected AbstractWheelAdapter(Context context, int itemLayoutId, int textViewId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.textViewId = textViewId;
        // Read once at construction and applied as both top and bottom padding.
        this.textPadding = (int) context.getResources().getDimensionPixelSize(R.dimen.textview_default_padding);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Out-of-range positions give null rather than throwing.
        if (position >= 0 && position < getItemCount()) {
            if (convertView == null) {
                // With layout 0, createView returns null, findTextView then returns null, and null
                // is returned.
                convertView = createView(itemLayoutId, parent);
            }
            TextView textView = findTextView(convertView, textViewId);
            if (textView != null) {
                CharSequence itemText = getItemText(position);
                if (itemText == null) {
                    // Null text is shown as empty, so a recycled view never keeps its previous
                    // item's text.
                    itemText = "";
                }
                textView.setText(itemText);

                // Only the built-in TextView gets default styling; inflated layouts keep their
                // own.
                if (itemLayoutId == -1) {
                    configureTextView(textView);
                }
            }
            return convertView;
        }
        return null;

    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(emptyLayoutId, parent);
        }
        if (emptyLayoutId == -1 && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        return convertView;
    }

    /**
     * configure the default textview.The configuration can be specified from the {@link PickerConfig}
     */
    protected void configureTextView(TextView view) {
        // Lazily creates a default config, so styling works even if setConfig was never called or
        // was given null.
        if (config == null) {
            config = new PickerConfig();
        }
        view.setTextColor(config.textColor);
        view.setGravity(Gravity.CENTER);
        // Only vertical padding is set; horizontal padding is forced to 0.
        view.setPadding(0, textPadding, 0, textPadding);
        view.setTextSize(config.textSize);
        view.setLines(1);
    }

    /**
     * Creates the view for the given layout resource:
     * -1 gives a plain TextView, 0 gives no view, anything else is inflated.
     */
    private View createView(int resource, ViewGroup parent) {
        switch (resource) {
            case -1:
                return new TextView(context);
            case 0:
                return null;
            default:
                return inflater.inflate(resource, parent, false);
        }
    }

    @Override
    public PickerConfig getConfig() {
        if (config == null) {
            config = new PickerConfig();
        }
        return config;
    }

    /**
     * Null is accepted; the next getConfig or configureTextView replaces it with a fresh default.
     */
    public void setConfig(PickerConfig config) {
        this.config = config;
    }

    /**
     * Returns the text for the item at the given position, or null.
     */
    protected abstract CharSequence getItemText(int position);

    /**
     * Tries to find TextView.
     */
    private TextView findTextView(View view, int textViewId) {
        // A failed cast from either branch is rethrown as IllegalStateException with the cause
        // attached.
        try {
            if (textViewId == 0 && view instanceof TextView) {
                return (TextView) view;
            } else if (textViewId != 0) {
                return (TextView) view.findViewById(textViewId);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID" +
                    " to be a TextView", e);
        }
        // Reached when textViewId is 0 and the view is not a TextView; getView then leaves the
        // text unset.
        return null;
    }

}

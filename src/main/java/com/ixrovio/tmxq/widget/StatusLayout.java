/*
 * A RelativeLayout that, once its XML children are inflated, appends a hidden footer pinned to the
 * bottom and switches it between two states. In the loading state it shows a progress view and
 * text and ignores taps; in the error state it shows only text, and a tap calls the caller's
 * refresh listener. A bottom padding read in the constructor reserves room for the footer and,
 * when positive, makes the background follow child additions and removals. onFinishInflate must
 * run before showError or showLoading, because it is what looks up the footer's views.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.tmxq.R;

/**
 * 只含有加载视图的自定义layout
 * <p>
 * 加载中：时显示加载 loading 加载时显示 加载图和加载文字 点击加载更多：效果： 有效果：加载图隐藏 加载文字显示
 * <p>
 * 加载失败：显示加载错误的 文案 和 可点击的reload按钮
 */
public class StatusLayout extends RelativeLayout {

    /* 底部布局 */
    private View loadingMore;
    private TextView loadingText;
    private View loadingProgress;

    /**
     * Pixel offset read in readAttributes, defaulting to 0; at 0 no padding is applied and no
     * hierarchy listener is installed.
     */
    private int bottomPadding;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    private void addLoadingView() {
        // Inflated with a null root, so the params passed to addView below alone decide the
        // footer's size and placement.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_more, null);
        if (view != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view.setVisibility(GONE);
            // Adding at index getChildCount() makes the footer the last child, so it draws above
            // the children declared in XML.
            addView(view, getChildCount(), params);
        }

        // These lookups run only after the footer is added; they stay null if the inflated layout
        // lacks these ids, and showError returns early in that case.
        loadingText = findViewById(R.id.loading_text);
        loadingMore = findViewById(R.id.loading_more);
        loadingProgress = findViewById(R.id.loading_progress);
    }

    private void setupLayout() {
        // Assigns a fixed id, replacing any id given in XML.
        setId(R.id.status_layout);
        if (bottomPadding > 0) {
            /* 为底部view留出空间 */
            setPadding(0, 0, 0, bottomPadding);
            /* 添加子view时设置背景色，移除子view时背景透明 */
            setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    setBackgroundResource(R.color.common_bg_color);
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    setBackgroundResource(R.color.transparent);
                }
            });
        }
        /* 主布局大小适配父容器 */
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // getDimensionPixelOffset truncates the dimension to whole pixels and yields 0 when the
        // attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatusLayout);
        bottomPadding = a.getDimensionPixelOffset(0, 0);
        a.recycle();
    }

    public void showError(int errorTextRes, OnClickListener refreshListener) {
        if (loadingText == null) {
            return;
        }

        // Zero or negative resource ids fall back to the default refresh prompt.
        if (errorTextRes <= 0) {
            errorTextRes = R.string.click_or_pull_refresh;
        }

        String errorText = getContext().getString(errorTextRes);

        loadingText.setText(errorText);
        // The listener goes on the whole footer, so a tap anywhere on it triggers the refresh.
        loadingMore.setOnClickListener(refreshListener);

        loadingProgress.setVisibility(GONE);
        loadingMore.setVisibility(VISIBLE);
    }

    public void showLoading() {
        String loadingString = getContext().getString(R.string.loading);
        loadingText.setText(loadingString);
        loadingProgress.setVisibility(VISIBLE);

        // Clears any refresh listener left from showError so a tap while loading does not start
        // another refresh.
        loadingMore.setOnClickListener(null);
        loadingMore.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The footer is added before setupLayout installs the hierarchy listener, so adding it
        // does not change the background.
        addLoadingView();

        setupLayout();
    }

}

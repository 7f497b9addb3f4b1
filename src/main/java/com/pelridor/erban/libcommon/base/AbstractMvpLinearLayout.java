/*
 * Base LinearLayout for MVP views. A PresenterHolder built from the concrete class links this view
 * to its presenter. The constructor attaches the view, inflates the subclass layout into this
 * layout, then runs initContext, initViews and initData in that order. Window attach forwards to
 * the holder's onAttach, and window detach calls onDetach and then onDestroy.
 */
package com.pelridor.erban.libcommon.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import mvp.binding.PresenterFactory;
import mvp.PresenterHolder;
import mvp.binding.PresenterProvider;

public abstract class AbstractMvpLinearLayout<V extends MvpView, P extends BasePresenter<V>> extends LinearLayout {
    protected final String className = getClass().getSimpleName();

    public AbstractMvpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public P getMvpPresenter() {
        return presenterHolder.getPresenter();
    }

    /**
     * getClass() gives the concrete subclass. The field initialiser runs right after super(), so
     * the holder exists before attachView is called.
     */
    private PresenterHolder<V, P> presenterHolder = new PresenterHolder<>(PresenterFactory.create(getClass()));

    public PresenterProvider<V, P> getPresenterFactory() {
        return presenterHolder.getPresenterFactory();
    }

    @Override
    protected void onAttachedToWindow() {
        presenterHolder.onAttach();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenterHolder.onDetach();
        // Destroying on every detach ties the presenter's life to the view's time in a window.
        presenterHolder.onDestroy();
        super.onDetachedFromWindow();
    }

    public void setPresenterFactory(
            PresenterProvider<V, P> presenterFactory) {
        this.presenterHolder.setPresenterFactory(presenterFactory);
    }

    public AbstractMvpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast erases to MvpView, so a subclass that does not implement MvpView fails here
        // with ClassCastException.
        presenterHolder.attachView((V) this);
        //view
        int layoutId = getViewLayoutId();
        // A layout id of 0 skips inflation, so the subclass builds its children in initViews
        // instead.
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        }
        initContext(context);
        initViews();
        initData();
    }

    protected abstract void initViews();

    protected abstract int getViewLayoutId();

    protected abstract void initData();

    public abstract void initContext(Context context);
}

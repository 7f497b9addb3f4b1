/*
 * Same MVP wiring as the linear variant, but built on DragRelativeLayout. The presenter holder
 * comes from the concrete class and attaches this view first. The constructor then inflates the
 * subclass layout and calls initContext, initViews and initData in order. Attaching to a window
 * notifies the holder, and detaching runs onDetach then onDestroy before the superclass detach.
 */
package com.pelridor.erban.libcommon.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelridor.erban.libcommon.widget.drag.DragRelativeLayout;

import mvp.binding.PresenterFactory;
import mvp.PresenterHolder;
import mvp.binding.PresenterProvider;

public abstract class AbstractMvpRelativeLayout<V extends MvpView, P extends BasePresenter<V>> extends DragRelativeLayout {
    protected final String className = getClass().getSimpleName();

    public AbstractMvpRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public P getMvpPresenter() {
        return presenterHolder.getPresenter();
    }

    /**
     * This initialiser runs after the DragRelativeLayout constructor and before the body below, so
     * attachView always finds a holder.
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
        // The presenter is destroyed on each detach, not only at the end of the view's life.
        presenterHolder.onDestroy();
        super.onDetachedFromWindow();
    }

    public void setPresenterFactory(
            PresenterProvider<V, P> presenterFactory) {
        this.presenterHolder.setPresenterFactory(presenterFactory);
    }

    public AbstractMvpRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The generic cast is checked only against MvpView, so a subclass missing that interface
        // throws here.
        presenterHolder.attachView((V) this);
        //view
        int layoutId = getViewLayoutId();
        // A zero id means there is no layout resource, and the hooks then run on an empty
        // container.
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        }
        initContext(context);
        initViews();
        initData();
    }

    protected abstract void initViews();

    protected abstract void initData();

    public abstract void initContext(Context context);

    protected abstract int getViewLayoutId();
}

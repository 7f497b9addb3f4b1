package com.pelridor.erban.libcommon.base;

import android.os.Bundle;

/**
 * Base of the presenters: holds the view while it is attached and receives the view's lifecycle
 * through the presenter delegate (mvp.PresenterDelegate).
 */
public class BasePresenter<V extends MvpView> {

    private V mMvpView;

    public void attachMvpView(V view) {
        this.mMvpView = view;
    }

    public void detachMvpView() {
        this.mMvpView = null;
    }

    /** The attached view, or null after it was detached. */
    public V getMvpView() {
        return mMvpView;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public void onCreatePresenter(Bundle savedState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStartPresenter() {
    }

    public void onResumePresenter() {
    }

    public void onPausePresenter() {
    }

    public void onStopPresenter() {
    }

    public void onDestroyPresenter() {
    }
}

/*
 * Ties a presenter's lifetime to a dialog: the presenter is built for the concrete subclass,
 * attached with the dialog as its view on show, started and stopped with the dialog, and destroyed
 * on dismiss.
 */
package com.ixrovio.tmxq.base.dialog;

import android.content.Context;
import android.os.Bundle;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

import mvp.PresenterDelegate;
import mvp.binding.PresenterFactory;

/**
 * 描述Presenter的Dialog
 */
public abstract class PresenterDialog<V extends MvpView, P extends BasePresenter<V>>
        extends BaseDialog {

    /**
     * Runs before the constructor body; getClass() gives the concrete subclass, from which the
     * factory builds the presenter.
     */
    private PresenterDelegate<V, P> presenter =
            new PresenterDelegate<>(PresenterFactory.<V, P>create(getClass()));
    private String className = getClass().getName();

    public PresenterDialog(Context context) {
        super(context);
    }

    public P getPresenter() {
        return presenter.getPresenter();
    }

    @Override
    public void dismiss() {
        presenter.destroy();
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before super.onCreate, so the subclass's setup sees the saved state.
            presenter.restorePresenterState(savedInstanceState.getBundle("key_save_presenter"));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        presenter.start();
        super.onStart();
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public void show() {
        ((PresenterDelegate) presenter).attach((MvpView) this);
        super.show();
    }
}

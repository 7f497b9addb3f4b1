/*
 * Popup dialog that ties a presenter, built from an annotation on the concrete subclass, to the
 * dialog's lifecycle. show attaches the dialog as the view, onStart and onStop start and stop the
 * presenter, and dismiss destroys it; saved presenter state is restored in onCreate.
 */
package com.ixrovio.tmxq.base.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.base.presenter.AnnotationPresenterFactory;
import com.pelridor.erban.libcommon.base.presenter.PresenterDelegate;

/**
 * @Description: 可绑定presenter的popDialog
 */
public abstract class MvpPopupDialog extends BaseDialog {

    private PresenterDelegate presenter;

    public MvpPopupDialog(Context context) {
        super(context);
        String name = this.getClass().getName();
        // getClass gives the runtime class, so the annotation is looked up on the subclass
        // actually created.
        presenter = new PresenterDelegate(
                AnnotationPresenterFactory.fromAnnotation(this.getClass())
        );
    }

    @Override
    public void dismiss() {
        // The presenter is destroyed before the dialog closes.
        presenter.onDestroy();
        super.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Presenter state is restored from the "key_save_presenter" bundle before the superclass
        // creates the dialog.
        if (savedInstanceState != null)
            presenter.restorePresenterState(savedInstanceState.getBundle("key_save_presenter"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        this.presenter.start();
        super.onStart();
    }

    @Override
    public void onStop() {
        this.presenter.stop();
        super.onStop();
    }

    @Override
    public void show() {
        // The cast means a subclass must implement MvpView, or show throws ClassCastException
        // before the dialog appears.
        this.presenter.attach((MvpView) this);
        super.show();
    }


    public BasePresenter getPresenter() {
        return this.presenter.getPresenter();
    }
}

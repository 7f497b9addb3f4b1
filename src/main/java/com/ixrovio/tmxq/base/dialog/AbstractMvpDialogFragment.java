/*
 * Ties a presenter to a dialog fragment's lifecycle through a PresenterBinder. The factory builds
 * the presenter for the concrete subclass. In onCreate the presenter's state is restored from the
 * saved bundle, then the presenter is attached with this fragment as its view. Start, resume,
 * pause, stop and destroy are forwarded in order, and the presenter's state is saved under a fixed
 * bundle key.
 */
package com.ixrovio.tmxq.base.dialog;

import android.os.Bundle;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

import mvp.PresenterBinder;
import mvp.binding.PresenterFactory;

/**
 * 文件描述：MVP基类
 *
 */
public abstract class AbstractMvpDialogFragment<V extends MvpView, P extends BasePresenter<V>> extends
        RxDialogFragment {

    /**
     * The field initializer runs during construction, where getClass() already returns the
     * concrete subclass that the factory needs.
     */
    private PresenterBinder<V, P> presenterHelper = new PresenterBinder<>(
            PresenterFactory.create(getClass()));

    private String className ;

    public AbstractMvpDialogFragment(){
        className = getClass().getName();
    }

    public P getMvpPresenter() {
        return presenterHelper.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // State is restored before attach, so the presenter has its saved data when it first
            // sees the view.
            presenterHelper.restoreState(savedInstanceState.getBundle("key_save_presenter"));
        }
        // Unchecked cast: every subclass must implement its own V view interface.
        presenterHelper.attach((V) this);
    }

    @Override
    public void onDestroy() {
        // Teardown calls go to the presenter before super, and setup calls after super, so the
        // presenter runs only while the fragment is in that state.
        presenterHelper.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        presenterHelper.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterHelper.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("key_save_presenter", presenterHelper.savePresenterState());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterHelper.start();
    }

    @Override
    public void onStop() {
        presenterHelper.stop();
        super.onStop();
    }

}

package com.pelridor.erban.libcommon.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.fragment.app.Fragment;

import mvp.PresenterDelegate;
import mvp.binding.PresenterFactory;

/**
 * Base of the MVP fragments: the presenter named by the fragment's @CreatePresenter is created on
 * first use, attached to the fragment as its view in onCreate and follows the fragment's
 * lifecycle; its state is saved with the fragment's.
 */
public abstract class AbstractMvpFragment<V extends MvpView, P extends BasePresenter<V>> extends Fragment {

    private static final String KEY_SAVE_PRESENTER = "key_save_presenter";

    private final PresenterDelegate<V, P> presenterDelegate = new PresenterDelegate<>(PresenterFactory.create(getClass()));

    public P getMvpPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            presenterDelegate.restorePresenterState(savedInstanceState.getBundle(KEY_SAVE_PRESENTER));
        }
        // Every subclass implements its view type V.
        presenterDelegate.attachView((V) this);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterDelegate.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterDelegate.resume();
    }

    @Override
    public void onPause() {
        presenterDelegate.pause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenterDelegate.stop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_SAVE_PRESENTER, presenterDelegate.savePresenterState());
    }

    @Override
    public void onDestroy() {
        presenterDelegate.destroy();
        super.onDestroy();
    }
}

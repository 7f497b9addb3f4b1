/*
 * Builds the presenter from its provider the first time getPresenter is called, then forwards the
 * view's lifecycle to it. Only getPresenter, attachView and onAttach create a presenter; start,
 * resume, pause, stop, onDetach and destroy act only on one that already exists. A bundle passed
 * to restoreState reaches the presenter only if it arrives before that first creation. After
 * destroy, the next getPresenter builds a fresh presenter and calls onCreatePresenter on it again.
 */
package mvp;

import android.os.Bundle;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

import mvp.binding.PresenterProvider;

/**
 * Creates a view's presenter from its provider on first use and passes the view's lifecycle on to
 * it: attach, start, resume, pause, stop, destroy, and its saved state.
 */
public class PresenterDelegate<V extends MvpView, P extends BasePresenter<V>> {

    private PresenterProvider<V, P> presenterFactory;
    private P presenter;
    private Bundle savedState;
    private boolean created;

    public PresenterDelegate(PresenterProvider<V, P> presenterFactory) {
        this.presenterFactory = presenterFactory;
    }

    public P getPresenter() {
        if (presenter == null && presenterFactory != null) {
            presenter = presenterFactory.createPresenter();
        }
        // The created flag makes onCreatePresenter run once per presenter instance; savedState is
        // null when nothing was restored.
        if (presenter != null && !created) {
            created = true;
            presenter.onCreatePresenter(savedState);
        }
        return presenter;
    }

    public PresenterProvider<V, P> getPresenterFactory() {
        return presenterFactory;
    }

    /** Only takes effect before the presenter is created. */
    public void setPresenterFactory(PresenterProvider<V, P> presenterFactory) {
        if (presenter == null) {
            this.presenterFactory = presenterFactory;
        }
    }

    /**
     * Only stores the bundle; a presenter that was already created does not receive it.
     */
    public void restorePresenterState(Bundle bundle) {
        savedState = bundle;
    }

    public void restoreState(Bundle bundle) {
        restorePresenterState(bundle);
    }

    /**
     * Always returns a new bundle, which stays empty when no presenter exists yet.
     */
    public Bundle savePresenterState() {
        Bundle bundle = new Bundle();
        if (presenter != null) {
            presenter.onSaveInstanceState(bundle);
        }
        return bundle;
    }

    public void attachView(V view) {
        P p = getPresenter();
        if (p != null) {
            p.attachMvpView(view);
        }
    }

    public void attach(V view) {
        attachView(view);
    }

    public void onAttach() {
        P p = getPresenter();
        if (p != null) {
            p.onStartPresenter();
        }
    }

    /**
     * Stops the presenter and detaches the view but keeps the instance, so a later attach reuses
     * the same presenter.
     */
    public void onDetach() {
        if (presenter != null) {
            presenter.onStopPresenter();
            presenter.detachMvpView();
        }
    }

    public void start() {
        if (presenter != null) {
            presenter.onStartPresenter();
        }
    }

    public void resume() {
        if (presenter != null) {
            presenter.onResumePresenter();
        }
    }

    public void pause() {
        if (presenter != null) {
            presenter.onPausePresenter();
        }
    }

    public void stop() {
        if (presenter != null) {
            presenter.onStopPresenter();
        }
    }

    /**
     * The view is detached before onDestroyPresenter runs; resetting created lets a presenter made
     * later get its own onCreatePresenter call.
     */
    public void destroy() {
        if (presenter != null) {
            presenter.detachMvpView();
            presenter.onDestroyPresenter();
            presenter = null;
            created = false;
        }
    }

    public void onDestroy() {
        destroy();
    }
}

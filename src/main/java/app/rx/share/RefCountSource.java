package app.rx.share;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableRefCount;

import plugins.RxJavaPlugins;

import observable.IntervalObservable;

import androidx.lifecycle.Observer;

public abstract class RefCountSource<T> extends IntervalObservable<T> {
    public abstract void subscribeActual(Observer<? super Disposable> observer);

    /**
     * 一对多共享
     */
    public IntervalObservable<T> share() {
        // Wrapped in a ref-counting operator so subscribers share one upstream, and passed through
        // onAssembly so assembly hooks see it.
        return RxJavaPlugins.onAssembly(new ObservableRefCount<>(this));
    }
}

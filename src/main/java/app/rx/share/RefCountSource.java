/*
 * Base Observable whose share() turns it into one multicast source: ObservableRefCount connects
 * the published stream on the first subscriber and disconnects it when the last one leaves.
 */
package app.rx.share;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableRefCount;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Observable;

import io.reactivex.Observer;

public abstract class RefCountSource<T> extends Observable<T> {
    public abstract void subscribeActual(Observer<? super T> observer);

    /**
     * 一对多共享
     */
    public Observable<T> share() {
        return RxJavaPlugins.onAssembly(new ObservableRefCount<>(publish()));
    }
}

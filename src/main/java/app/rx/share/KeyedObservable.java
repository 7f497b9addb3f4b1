package app.rx.share;

import io.reactivex.Observable;

/**
 * 带 key 的数据流
 * KeyedObservable<K,T>:
 * K是key
 * T是数据类型
 */
public abstract class KeyedObservable<K, T> extends Observable<T> {

    /**
     * Set once by the constructor; visible only within the package.
     */
    final K key;

    protected KeyedObservable(K key) {
        this.key = key;
    }

}

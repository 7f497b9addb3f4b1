// Stand-in for Realm Java: what a managed object of the store is; the objects of this stand-in are never such proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

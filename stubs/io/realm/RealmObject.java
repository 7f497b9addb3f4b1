// Stand-in for Realm Java: base of the classes the store keeps; objects are plain (unmanaged) Java objects.
package io.realm;

public abstract class RealmObject implements RealmModel {
    public boolean isValid() {
        return true;
    }

    public boolean isManaged() {
        return false;
    }

    public static boolean isValid(RealmModel object) {
        return object != null;
    }

    public static boolean isManaged(RealmModel object) {
        return false;
    }
}

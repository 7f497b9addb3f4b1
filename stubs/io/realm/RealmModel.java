// Stand-in for Realm Java: marks a class the store keeps.
package io.realm;

public interface RealmModel {
}

// Stand-in for Realm Java: which store a Realm opens.
package io.realm;

/**
 * Holds only the name, schema version and delete flag; the flag is stored but has no effect in
 * this stub, and build needs Realm.init first.
 */
public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";
    final String name;
    final boolean deleteIfMigrationNeeded;
    final long schemaVersion;

    private RealmConfiguration(Builder b) {
        name = b.name;
        deleteIfMigrationNeeded = b.deleteIfMigrationNeeded;
        schemaVersion = b.schemaVersion;
    }

    public String getRealmFileName() {
        return name;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public static class Builder {
        private String name = DEFAULT_REALM_NAME;
        private boolean deleteIfMigrationNeeded;
        private long schemaVersion;

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteIfMigrationNeeded = true;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            if (!Realm.initialized) {
                throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
            }
            return new RealmConfiguration(this);
        }
    }
}

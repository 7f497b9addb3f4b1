// Stand-in for Realm Java: the served AAR stores through its native library, which cannot load under the test
// host. This Realm keeps the objects of each configuration in memory: copyToRealmOrUpdate stores a copy (replacing
// one with the same "uid" or "id"), queries match field values, copyFromRealm hands out a detached copy.
package io.realm;

import android.content.Context;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    static boolean initialized;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Map<Class<?>, List<RealmModel>>> STORES = new HashMap<>();

    private final RealmConfiguration configuration;
    private boolean inTransaction;
    private final List<Runnable> pending = new ArrayList<>();

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> List<E> objects(Class<E> clazz) {
        synchronized (STORES) {
            Map<Class<?>, List<RealmModel>> store = STORES.get(configuration.name);
            List<RealmModel> list = store == null ? null : store.get(clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>((List<E>) (List<?>) list);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes are not in a write transaction");
        }
        synchronized (STORES) {
            for (Runnable r : pending) {
                r.run();
            }
        }
        pending.clear();
        inTransaction = false;
    }

    public void cancelTransaction() {
        pending.clear();
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    private static Object key(Object o) {
        for (String name : new String[]{"uid", "id"}) {
            try {
                return RealmQuery.read(o, name);
            } catch (IllegalArgumentException ignored) {
                // no such field
            }
        }
        return null;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (!inTransaction) {
            throw new IllegalStateException("Changes are not in a write transaction");
        }
        E copy = copy(object);
        pending.add(() -> {
            Map<Class<?>, List<RealmModel>> store = STORES.computeIfAbsent(configuration.name, k -> new HashMap<>());
            List<RealmModel> list = store.computeIfAbsent(copy.getClass(), k -> new ArrayList<>());
            Object k = key(copy);
            if (k != null) {
                list.removeIf(o -> Objects.equals(key(o), k));
            }
            list.add(copy);
        });
        return copy;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copyToRealmOrUpdate(object);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return copy(object);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        pending.add(() -> {
            Map<Class<?>, List<RealmModel>> store = STORES.get(configuration.name);
            if (store != null) {
                store.remove(clazz);
            }
        });
    }

    public void close() {
    }

    public boolean isClosed() {
        return false;
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        if (!(object instanceof Serializable)) {
            return object;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (E) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new io.realm.exceptions.RealmError("Could not copy " + object.getClass().getName() + ": " + e);
        }
    }
}

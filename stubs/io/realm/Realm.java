// Stand-in for Realm Java: the served AAR stores through its native library, which cannot load under the test
// host. This Realm keeps the objects of each configuration in memory: copyToRealmOrUpdate stores a copy (replacing
// one with the same "uid" or "id"), queries match field values, copyFromRealm hands out a detached copy.
package io.realm;

import android.content.Context;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps each configuration's objects in a static map keyed by configuration name; writes are
 * queued and applied only at commit, so, unlike Realm, a query inside a transaction does not see
 * that transaction's own writes.
 */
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

    /**
     * Each call gives a new instance, unlike Realm, which hands out one counted instance per
     * thread; close does nothing here.
     */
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

    /**
     * Unlike Realm, which needs a primary key and returns a managed object, this keys on a field
     * named uid or id (neither means nothing is replaced) and returns the detached copy.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (!inTransaction) {
            throw new IllegalStateException("Changes are not in a write transaction");
        }
        E copy;
        try {
            copy = copy(object);
        } catch (io.realm.exceptions.RealmError e) {
            // a copy that fails ends the transaction, as a failed write does
            cancelTransaction();
            throw e;
        }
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

    /**
     * Replaces a stored object with the same key, where Realm would throw on a duplicate primary
     * key.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        return copyToRealmOrUpdate(object);
    }

    /**
     * Copies any object, where Realm throws for one that is not managed.
     */
    public <E extends RealmModel> E copyFromRealm(E object) {
        return copy(object);
    }

    /**
     * Unlike Realm, no write transaction is checked; the removal waits for a commit.
     */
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
            try (ObjectOutputStream out = new ObjectOutputStream(bytes) {
                {
                    enableReplaceObject(true);
                }

                @Override
                protected Object replaceObject(Object o) throws IOException {
                    return o instanceof Serializable ? o : new Fields(o);
                }
            }) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
                {
                    enableResolveObject(true);
                }

                @Override
                protected Object resolveObject(Object o) throws IOException {
                    return o instanceof Fields ? ((Fields) o).rebuild() : o;
                }
            }) {
                return (E) in.readObject();
            }
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            throw new io.realm.exceptions.RealmError("Could not copy " + object.getClass().getName() + ": " + e);
        }
    }

    /** Stands in the copy's stream for an object that is not Serializable (a Parcelable field): its class and its fields' values. */
    private static final class Fields implements Serializable {
        private final Class<?> type;
        private final ArrayList<Object> values = new ArrayList<>();

        Fields(Object object) throws IOException {
            type = object.getClass();
            try {
                for (Field field : fields(type)) {
                    values.add(field.get(object));
                }
            } catch (IllegalAccessException e) {
                throw new NotSerializableException(type.getName());
            }
        }

        Object rebuild() throws IOException {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object object = constructor.newInstance();
                List<Field> fields = fields(type);
                for (int i = 0; i < fields.size(); i++) {
                    fields.get(i).set(object, values.get(i));
                }
                return object;
            } catch (ReflectiveOperationException e) {
                throw new InvalidObjectException(type.getName() + ": " + e);
            }
        }

        private static List<Field> fields(Class<?> type) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        }
    }
}

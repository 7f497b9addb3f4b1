// Stand-in for Realm Java: a query over the kept objects of one class, by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Matches by reading fields through reflection over a snapshot of committed objects; numbers
 * compare as doubles, so Integer 5 equals Long 5, and, unlike Realm, an unknown field throws only
 * when an object is checked.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    static Object read(Object o, String fieldName) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' does not exist in " + o.getClass().getSimpleName());
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    private RealmQuery<E> add(String field, Object value) {
        conditions.add(new Object[]{field, value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, value);
    }

    public List<E> findAll() {
        List<E> out = new ArrayList<>();
        for (E o : realm.objects(clazz)) {
            boolean ok = true;
            for (Object[] c : conditions) {
                if (!same(read(o, (String) c[0]), c[1])) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                out.add(o);
            }
        }
        return out;
    }

    public E findFirst() {
        List<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }
}

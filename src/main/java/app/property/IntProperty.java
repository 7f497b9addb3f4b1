/*
 * Routes Property2 writes to applyInt through intValue(), so a null Integer throws
 * NullPointerException.
 */
package app.property;

public abstract class IntProperty<T> extends Property2<T, Integer> {

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    @Override
    public final void set(T object, Integer value) {
        applyInt(object, value.intValue());
    }

    public abstract void applyInt(T object, int value);
}

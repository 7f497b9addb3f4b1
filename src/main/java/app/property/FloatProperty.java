/*
 * Routes Property2 writes to applyFloat as a primitive float; a null Float throws
 * NullPointerException on unboxing.
 */
package app.property;

public abstract class FloatProperty<T> extends Property2<T, Float> {

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public final void set(T object, Float value) {
        applyFloat(object, value);
    }

    public abstract void applyFloat(T object, float value);
}

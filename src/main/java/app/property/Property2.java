/*
 * Names a typed property of objects of type T. Subclasses must implement get, while set throws
 * UnsupportedOperationException naming the property unless overridden, so properties are read-only
 * by default.
 */
package app.property;

//属性
public abstract class Property2<T, V> {

    private final String name;
    private final Class<V> valueType;

    public Property2(Class<V> type, String name) {
        this.name = name;
        this.valueType = type;
    }

    public String getName() {
        return name;
    }

    public void set(T object, V value) {
        throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }

    public abstract V get(T object);
}

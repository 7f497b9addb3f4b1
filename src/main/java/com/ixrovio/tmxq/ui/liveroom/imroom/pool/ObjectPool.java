/*
 * Fixed-capacity LIFO pool of references backed by an array, with size counting the occupied slots
 * from index 0.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pool;

/**
 * 描述：对象池
 */
public class ObjectPool {

    private final Object[] items;
    private final int maxSize;

    private int size;

    /**
     * A size of zero or less throws IllegalArgumentException.
     */
    public ObjectPool(int maxPoolSize) {
        maxSize = maxPoolSize;
        if (!(!(maxPoolSize <= 0))) {
            throw new IllegalArgumentException(
                    "The max pool size must be > 0".toString());
        } else {
            items = new Object[maxPoolSize];
        }
    }

    private final boolean containsInstance(Object objInstance) {
        int i = 0;

        for (int j = size; i < j; i++) {
            if (items[i] == objInstance) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the most recently released object, or null when the pool is empty. For example,
     * after releasing a and b, acquire returns b.
     */
    public Object acquire() {
        if (size > 0) {
            int index = size - 1;
            Object acquired = items[index];
            items[index] = null;
            size--;
            return acquired;
        }

        return null;
    }

    /**
     * Releasing an object already in the pool (compared by identity) throws. A full pool returns
     * false: with capacity 2 holding a and b, releasing c returns false.
     */
    public boolean release(Object obj) {
        if (!containsInstance(obj)) {
            if (size < items.length) {
                items[size] = obj;
                size++;
                return true;
            } else {
                return false;
            }
        } else {
            throw new IllegalStateException(
                    "Already in the pool!".toString());
        }
    }
}

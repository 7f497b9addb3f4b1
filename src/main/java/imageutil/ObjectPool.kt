/*
 * Fixed-size LIFO pool on an array. release pushes an instance, and acquire pops the one released
 * most recently, or returns null when the pool is empty.
 */
package imageutil

open class ObjectPool<T>(maxSize: Int) {
    /**标志位，栈顶元素 */
    private var size = 0
    /**创建一个可重用池（数组）  */
    private val items: Array<Any?>

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxSize)
    }

    /**
     * 判断实例在不在对象池中
     * @param instance 实例
     * @return true表示已经存在，false表示不存在
     */
    private operator fun contains(instance: T): Boolean {
        var i = 0
        while (i < size) {
            // Matches by identity (===), so two equal but separate objects can both be pooled.
            if (items[i] === instance) {
                return true
            }
            i++
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    /**
     * 从池中获取实例
     * @return 返回实例
     */
    open fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            @Suppress("UNCHECKED_CAST")
            val instance = items[lastPooledIndex] as T
            // The slot is cleared so the pool keeps no reference to an instance it has handed out.
            items[lastPooledIndex] = null
            --size
            return instance
        }
        return null
    }

    /**
     * 添加实例到对象池中
     * @param instance 实例
     */
    open fun release(instance: T): Boolean {
        // Releasing an instance that is already pooled throws IllegalStateException. The scan is
        // linear in the current size.
        check(!contains(instance)) { "Already in the pool!" }
        // When the pool is full, the instance is not stored and false tells the caller it was
        // dropped.
        if (size < items.size) {
            items[size] = instance
            ++size
            return true
        }
        return false
    }
}

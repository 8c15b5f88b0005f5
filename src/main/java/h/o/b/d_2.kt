package h.o.b

object d_2 {

    @JvmField
    val a: Array<Any?> = arrayOfNulls(0)

    /**
     * Copies the elements of the collection into a new array, tolerating a size that changes while iterating.
     */
    @JvmStatic
    fun a(collection: Collection<*>) : Array<Any?> {
        // Empty collections return the shared zero-length array, never a new one.
        var r : Array<Any?> = a
        val size = collection.size
        if (size == 0) return r
        val it : Iterator<*> = collection.iterator()

        if (!it.hasNext()) return r
        r = arrayOfNulls(size)
        var i = 0
        while (true) {
            r[i++] = it.next()
            if (i >= r.size) {
                if (!it.hasNext()) return r
                // we need to grow the array capacity
                val n = (i * 3 + 1).ushr(1)
                // Growth is about half again: i = 10 gives 31 ushr 1 = 15. If i*3+1 overflows, n
                // is not above i, so the size jumps to MAX_ARRAY_SIZE, or OutOfMemoryError is
                // thrown if it is already there.
                val m = if (n > i) n else { if (i < MAX_ARRAY_SIZE) MAX_ARRAY_SIZE else throw OutOfMemoryError() }
                r = r.copyOf(m)
            }
            else {
                // The collection shrank during iteration, so the result is trimmed to the i
                // elements read.
                if (!it.hasNext()) return r.copyOf(i)
            }
        }
    }

    /**
     * Copies the elements of the collection into the given array if they fit, otherwise into a new array
     * of the same component type.
     */
    @JvmStatic
    fun <T> b(collection: Collection<*>, a: Array<T?>?) : Array<T?> {
        if (a == null) throw NullPointerException()
        val size : Int = collection.size
        var r : Array<T?> = a

        if (size == 0) {
            // Only slot 0 is cleared; later slots keep their old contents.
            if (a.isNotEmpty()) {
                r[0] = null // null-terminate
            }
            return r
        }
        val it = collection.iterator()
        if (!it.hasNext()) {
            if (a.isNotEmpty()) {
                r[0] = null // null-terminate
            }
            return r
        }

        // The new array keeps the runtime component type of the given one.
        if (size > r.size) r = java.lang.reflect.Array.newInstance(r.javaClass.componentType, size) as Array<T?>
        var i = 0
        while (true) {

            // An element not assignable to the component type makes this store throw
            // ArrayStoreException.
            r[i++] = it.next() as T
            if (i >= r.size){
                if (!it.hasNext()) return r
                // we need to grow the array capacity
                val n = (i * 3 + 1).ushr(1)
                val m = if (n > i) n else if (i < MAX_ARRAY_SIZE) MAX_ARRAY_SIZE else throw OutOfMemoryError()
                r = r.copyOf(m)
            }
            else {
                if (!it.hasNext()) {
                    // Only the caller's own array gets a null after the last element, marking
                    // where the copied elements end. A new array is trimmed instead.
                    if (r === a) {
                        r[i] = null // null-terminate
                    }
                    else {
                        r = r.copyOf(i)
                    }
                    return r
                }
            }
        }
    }
    /**
     * The maximum size of array to allocate.
     */
    private const val MAX_ARRAY_SIZE = Int.MAX_VALUE - 2
}

/*
 * Copies a collection's elements into an array: either a new Object array or a typed array the
 * caller supplies. Both paths start from collection.size but trust the iterator. They grow the
 * array by about half when more elements arrive than expected, and trim it when fewer do.
 */
package kotlin.jvm.internal

public object CollectionToArray {
    private val EMPTY: Array<Any?> = arrayOfNulls<Any>(0)

        private fun copyToArrayImpl(c: Collection<*>): Array<Any?> {
        val size = c.size
        if (size == 0) return EMPTY
        val it = c.iterator()
        if (!it.hasNext()) return EMPTY
        var result = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext()) {
                    return result
                }
                // Grows by about 1.5 times, so i = 10 gives (31 ushr 1) = 15. If the sum overflows
                // or fails to grow, the size is capped at Int.MAX_VALUE - 2.
                var newSize = (i * 3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else if (!it.hasNext()) {
                // The iterator gave fewer elements than size reported, so the array is trimmed to
                // the count actually read.
                return result.copyOf(i)
            }
        }
    }

        private fun <T> collectionToArray(collection: Collection<*>, array: Array<T?>): Array<T?> {
        val size = collection.size
        if (size == 0) {
            // Nulls the first slot so a caller reading the supplied array can see where the empty
            // result ends.
            if (array.size > 0) array[0] = null
            return array
        }

        val it = collection.iterator()
        if (!it.hasNext()) {
            if (array.size > 0) array[0] = null
            return array
        }

        @Suppress("UNCHECKED_CAST")
        var result = if (size <= array.size)
            array
        else
            java.lang.reflect.Array.newInstance(array::class.java.componentType, size) as Array<T?>

        var i = 0
        while (true) {
            result[i++] = it.next() as T?
            if (i >= result.size) {
                if (!it.hasNext()) {
                    return result
                }
                var newSize = (i * 3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else if (!it.hasNext()) {
                // When the supplied array had room to spare, a null is written right after the
                // last element to mark the end.
                if (result === array) {
                    array[i] = null as T?
                    return array
                }

                return result.copyOf(i)
            }
        }
    }


    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> = copyToArrayImpl(collection)

    @JvmStatic
    fun <T> toArray(collection: Collection<*>, array: Array<T?>): Array<T?> = collectionToArray(collection, array)

}

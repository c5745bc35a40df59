/*
 * Merges two LiveData streams into one that emits a pair of their latest values whenever either
 * source changes, and can then map that pair. A source that has not emitted yet shows up as null
 * in the pair.
 */
package uk.co.zennevan.ziffit.data.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map

fun <T1 : Any, T2 : Any> combine(one: LiveData<T1>, two: LiveData<T2>): LiveData<Pair<T1?, T2?>> {
    return object : MediatorLiveData<Pair<T1?, T2?>>() {
        init {
            addSource(one) {
                value = it to two.value
            }
            addSource(two) {
                value = one.value to it
            }
        }
    }
}

fun <T1 : Any, T2 : Any, R> combineMap(one: LiveData<T1>, two: LiveData<T2>, mapperFunc: (t1: T1?, t2: T2?) -> R?): LiveData<R?> =
        combine(one, two).map { mapperFunc(it.first, it.second) }

/**
 * Same as combineMap except that the mapper's result type is not nullable.
 */
fun <T1 : Any, T2 : Any, R> combineMapNotNull(one: LiveData<T1>, two: LiveData<T2>, mapperFunc: (t1: T1?, t2: T2?) -> R): LiveData<R> =
        combine(one, two).map { mapperFunc(it.first, it.second) }

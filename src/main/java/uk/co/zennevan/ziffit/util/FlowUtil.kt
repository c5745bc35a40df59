/*
 * Extends flow combining to six sources. Two three-way combines pack their values into Triples,
 * and a final combine merges those and unpacks both Triples into six arguments for the transform.
 */
package uk.co.zennevan.ziffit.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

object FlowUtil {

    /**
     * Emits only after all six flows have produced a value. After that, a new value from any one
     * source re-runs transform with the latest values of the other five.
     */
    fun <T1, T2, T3, T4, T5, T6, R> combine(
        flow: Flow<T1>,
        flow2: Flow<T2>,
        flow3: Flow<T3>,
        flow4: Flow<T4>,
        flow5: Flow<T5>,
        flow6: Flow<T6>,
        transform: suspend (T1, T2, T3, T4, T5, T6) -> R
    ): Flow<R> =
        combine(
            combine(flow, flow2, flow3) { t1: T1, t2: T2, t3: T3 ->
                Triple(
                    t1,
                    t2,
                    t3
                )
            },
            combine(flow4, flow5, flow6) { t1: T4, t2: T5, t3: T6 ->
                Triple(
                    t1,
                    t2,
                    t3
                )
            },
            { (t1, t2, t3), (t4, t5, t6) ->
                transform(
                    t1,
                    t2,
                    t3,
                    t4,
                    t5,
                    t6,
                )
            },
        )
}

package uk.co.zennevan.ziffit.util

import core.ValueTriple
import flows.ExecutedEventsFlow
import flows.FlowBuilders

object FlowUtil {

    /**
     * Six flows are combined as two groups of three, whose triples are then unpacked in order into
     * transform.
     */
    fun <T1, T2, T3, T4, T5, T6, R> combine(
        flow: ExecutedEventsFlow<T1>,
        flow2: ExecutedEventsFlow<T2>,
        flow3: ExecutedEventsFlow<T3>,
        flow4: ExecutedEventsFlow<T4>,
        flow5: ExecutedEventsFlow<T5>,
        flow6: ExecutedEventsFlow<T6>,
        transform: suspend (T1, T2, T3, T4, T5, T6) -> R
    ): ExecutedEventsFlow<R> =
        FlowBuilders.combine2(
            FlowBuilders.combine3(flow, flow2, flow3) { t1: T1, t2: T2, t3: T3 ->
                ValueTriple(
                    t1,
                    t2,
                    t3
                )
            },
            FlowBuilders.combine3(flow4, flow5, flow6) { t1: T4, t2: T5, t3: T6 ->
                ValueTriple(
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

/*
 * Exercises the real OptimizelyOperationManager singleton with no datafile to load, and checks
 * that each decision still finishes and falls back to a default. Two decisions run one after the
 * other on Dispatchers.IO. Each is allowed up to 30 000 ms, polled through Screen.settle. The
 * feature read for basket labels must give true, and the variation for the scanning nudge must
 * give null.
 */
package uk.co.zennevan.ziffit.analytics.optimizely

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentKey
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentVariation
import uk.co.zennevan.ziffit.start.Screen

/** The experiment SDK as on a device that can't reach its datafile server (no backend stand-in here). */
@RunWith(RobolectricTestRunner::class)
class OptimizelyStartTest {

    /**
     * Each decision starts the client again (it has no datafile); the next must not wait for ever behind the first.
     * The second is asked once the first has answered: the SDK clears its start listener just after calling it, so a
     * start asked for in that moment would lose its own listener.
     */
    @Test
    fun experimentsWithNoDatafileGiveTheirDefaults() {
        val optimizely = OptimizelyOperationManager.getInstance()
        val treatment = ExperimentVariation.TREATMENT.variationKey
        // The call runs off the test thread, which stays free to poll isCompleted through
        // Screen.settle.
        val labels = GlobalScope.async(Dispatchers.IO) {
            optimizely.isFeatureEnabled(ExperimentKey.BASKET_LABELS.experimentKey, treatment, true, null)
        }
        assertTrue(Screen.settle(30_000) { labels.isCompleted })
        val nudge = GlobalScope.async(Dispatchers.IO) {
            optimizely.variation(ExperimentKey.CREATE_ACCOUNT_SCANNING_NUDGE.experimentKey, null)
        }
        assertTrue(Screen.settle(30_000) { nudge.isCompleted })
        // await is reached only after completion was asserted, so runBlocking returns at once with
        // the stored result.
        assertEquals(true, runBlocking { labels.await() })
        assertEquals(null, runBlocking { nudge.await() })
    }
}

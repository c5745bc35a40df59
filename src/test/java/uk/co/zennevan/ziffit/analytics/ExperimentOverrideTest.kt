/*
 * Checks that ExperimentManager returns a DevToolManager override in place of what the experiment
 * SDK decides. A fixed OptimizelyOperation always answers with the control variation. The test
 * first reads through the manager with no override, then sets a variation and a feature flag on
 * the same DevToolManager, then reads again. The order matters: the first assertions show the
 * SDK's answer coming through, so the later ones can only pass because of the override.
 */
package uk.co.zennevan.ziffit.analytics

import com.optimizely.ab.optimizelydecision.OptimizelyDecision
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManager
import uk.co.zennevan.ziffit.analytics.experiment.ExperimentManager
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentKey
import uk.co.zennevan.ziffit.analytics.experiment.Experiments.ExperimentVariation
import uk.co.zennevan.ziffit.analytics.optimizely.DecisionEvent
import uk.co.zennevan.ziffit.analytics.optimizely.OptimizelyOperation

/** A dev tool override (debug build) replaces the variation Optimizely decides. */
class ExperimentOverrideTest {

    /** Optimizely's answer: every user is in control. */
    private val optimizely = object : OptimizelyOperation {
        // No decision object is ever returned, so the test rests only on the variation and feature
        // answers below.
        override suspend fun runExperiment(experimentKey: String, event: DecisionEvent?): OptimizelyDecision? = null
        override suspend fun variation(experimentKey: String, event: DecisionEvent?) = ExperimentVariation.CONTROL.variationKey
        override suspend fun variationAndVariables(experimentKey: String, event: DecisionEvent?) =
            ExperimentVariation.CONTROL.variationKey to emptyMap<String, Any?>()
        // Answers true only when the userId equals the control variation key, so any other id
        // reads as off unless something overrides it.
        override suspend fun isFeatureEnabled(featureKey: String, userId: String, isForced: Boolean, event: DecisionEvent?) =
            userId == ExperimentVariation.CONTROL.variationKey
        // Echoes the forced flag back as the variable's value.
        override suspend fun variable(featureKey: String, variableKey: String, isForced: Boolean, event: DecisionEvent?) = isForced
    }

    @Test
    fun overrideChangesTheVariationTheManagerReturns() = runBlocking {
        val devTool = DevToolManager()
        val manager = ExperimentManager(optimizely, devTool)
        val key = ExperimentKey.SCAN_MORE_COMPETITION.experimentKey
        val treatment = ExperimentVariation.TREATMENT_2.variationKey

        // With no override yet, the manager passes the fake's control answer through unchanged.
        assertEquals(ExperimentVariation.CONTROL.variationKey, manager.variationAndVariables(key)?.first)
        assertFalse(manager.isFeatureEnabled(key, treatment))

        // Both overrides go on the DevToolManager instance the manager was built with, so the
        // reads after this see them.
        devTool.setVariation(key, treatment)
        devTool.setFeature(key, true)

        assertEquals(treatment, manager.variationAndVariables(key)?.first)
        assertTrue(manager.isFeatureEnabled(key, treatment))
    }
}

/*
 * Runs the scan-more-items cash prize experiment. runScanMoreItemsExperimentVersions reads the
 * variation and its variables from the experiment manager and pushes them into private state
 * flows, and the public flows combine those into dialog visibility and scan counter UI state. Each
 * stored flag lives in both PreferenceManager and a MutableStateFlow: the mutating methods write
 * the preference first and then emit, and the public flows reload the preferences in onStart
 * whenever they are collected. Scanned EANs are kept as a stored set, so only new barcodes move
 * the counter, and the scan that reaches the target marks the maximum as reached.
 */
package uk.co.zennevan.ziffit.analytics.experiment.cashprize

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import uk.co.zennevan.ziffit.analytics.experiment.ExperimentManager
import uk.co.zennevan.ziffit.analytics.experiment.ExperimentManagerOperation
import uk.co.zennevan.ziffit.analytics.experiment.Experiments
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.util.manager.PreferenceManager

class CashPrizeExperiment(
    private val preferenceManager: PreferenceManager,
    private val experimentManager: ExperimentManagerOperation
) {
    /**
     * Stays false until runScanMoreItemsExperimentVersions finds a treatment variation, and every
     * public handler returns early while it is false.
     */
    private val _isParticipatingInExperiment = MutableStateFlow(false)

    /**
     * Both start as true, so neither dialog can appear before the stored flag has been loaded in
     * onStart.
     */
    private val _cashPrizeDialogWasPresented = MutableStateFlow(true)
    private val _cashPrizeConfirmationDialogWasPresented = MutableStateFlow(true)

    private val _isScanCounterReachedMaximum = MutableStateFlow(false)
    /**
     * Starts as true, so handleScanMoreItemsExperiment ignores scans until shouldShowScanCounter
     * has been collected and has loaded the stored value.
     */
    private val _isScanCounterNoLongerVisible = MutableStateFlow(true)
    private val _isScanCounterHideable = MutableStateFlow(false)
    private val _isScanCounterCollapsed = MutableStateFlow(false)
    /**
     * Counts unique EANs. It is seeded from the stored set's size when scanCounterState is
     * collected and then incremented in memory.
     */
    private val _scanCount = MutableStateFlow(0)
    private val _isCartValid = MutableStateFlow(false)

    /**
     * These defaults equal the fallbacks used in runScanMoreItemsExperimentVersions: 30 scans, 10
     * items, prize 100.
     */
    private val _scanCountToReach = MutableStateFlow(30)
    private val _itemsToEncourage = MutableStateFlow(10)
    private val _cashPrize = MutableStateFlow(100)

    /**
     * Groups three inputs so that scanCounterState can merge seven flows through two smaller
     * combines.
     */
    private data class ScanCounterExperimentValues(
        val countToReach: Int,
        val itemsToEncourage: Int,
        val cashPrize: Int,
    )

    private data class ScanCounterStateValues(
        val scanCount: Int,
        val isCollapsed: Boolean,
        val isHideable: Boolean,
        val isCartValid: Boolean,
    )

    /**
     * Emits true only for a participant who has not yet dismissed the intro dialog.
     */
    val shouldShowCashPrizeDialog =
        _isParticipatingInExperiment.combine(_cashPrizeDialogWasPresented) { isParticipatingInExperiment, cashPrizeDialogWasPresented ->
            isParticipatingInExperiment && !cashPrizeDialogWasPresented
        }.onStart {
            // Reloads the stored flag on every new collection. shouldShowScanCounter writes the
            // same shared flow.
            _cashPrizeDialogWasPresented.emit(preferenceManager.cashPrizeDialogWasPresented)
        }

    /**
     * The confirmation dialog appears only after the target has been reached, and only until it is
     * dismissed.
     */
    val shouldShowCashPrizeConfirmationDialog = combine(
        _isParticipatingInExperiment, _isScanCounterReachedMaximum, _cashPrizeConfirmationDialogWasPresented
    ) { isParticipatingInExperiment, isScanCounterReachedMax, cashPrizeConfirmationDialogWasPresented ->
        isParticipatingInExperiment && isScanCounterReachedMax && !cashPrizeConfirmationDialogWasPresented
    }.onStart {
        _cashPrizeConfirmationDialogWasPresented.emit(preferenceManager.cashPrizeConfirmationDialogWasPresented)
        _isScanCounterReachedMaximum.emit(preferenceManager.isCashPrizeScanCounterReachedMaximum)
    }

    /**
     * The counter appears only after the intro dialog is dismissed, and stays until
     * closeScanCounter.
     */
    val shouldShowScanCounter = combine(
        _isParticipatingInExperiment, _isScanCounterNoLongerVisible, _cashPrizeDialogWasPresented
    ) { isParticipatingInExperiment, scanCounterNoLongerVisible, cashPrizeDialogWasPresented ->
        isParticipatingInExperiment && !scanCounterNoLongerVisible && cashPrizeDialogWasPresented
    }.onStart {
        _isScanCounterNoLongerVisible.emit(preferenceManager.isCashPrizeScanCounterNoLongerVisible)
        _cashPrizeDialogWasPresented.emit(preferenceManager.cashPrizeDialogWasPresented)
    }

    private val scanCounterExperimentValues =
        combine(_scanCountToReach, _itemsToEncourage, _cashPrize) { countToReach, itemsToEncourage, cashPrize ->
            ScanCounterExperimentValues(countToReach, itemsToEncourage, cashPrize)
        }

    private val scanCounterStateValues =
        combine(_scanCount, _isScanCounterCollapsed, _isScanCounterHideable, _isCartValid) { scanCount, isCollapsed, isHideable, isCartValid ->
            ScanCounterStateValues(scanCount, isCollapsed, isHideable, isCartValid)
        }

    /**
     * Recomputes the counter state whenever any of the seven inputs changes.
     */
    val scanCounterState = scanCounterExperimentValues.combine(scanCounterStateValues) { experimentValues, stateValues ->
        ScanCounterState.provideScanCounterState(
            scans = stateValues.scanCount,
            scansToReach = experimentValues.countToReach,
            minimumScans = experimentValues.itemsToEncourage,
            amount = experimentValues.cashPrize,
            isCollapsed = stateValues.isCollapsed,
            isHideable = stateValues.isHideable,
            isValidCart = stateValues.isCartValid,
        )
    }.onStart {
        // Derives the count from the stored set, so progress survives restarts. A missing set
        // counts as 0.
        _scanCount.emit(preferenceManager.cashPrizeUniqueEans?.size ?: 0)
        _isScanCounterCollapsed.emit(preferenceManager.isCashPrizeScanCounterCollapsed)
    }

    /**
     * Rebuilt whenever the prize or the target changes.
     */
    val cashPrizeDialogState =
        _cashPrize.combine(_scanCountToReach) { prize, countToReach ->
            CashPrizeDialogState.provideDialogState(countToReach, prize)
        }

    val cashPrizeConfirmationDialogState =
        _cashPrize.map {
            CashPrizeDialogState.provideConfirmationDialogState(it)
        }

    suspend fun closeCashPrizeConfirmationDialog() {
        // The preference is written before the emit, so a later collection's onStart reloads the
        // same value.
        preferenceManager.cashPrizeConfirmationDialogWasPresented = true
        _cashPrizeConfirmationDialogWasPresented.emit(true)
    }

    suspend fun closeCashPrizeDialog() {
        preferenceManager.cashPrizeDialogWasPresented = true
        _cashPrizeDialogWasPresented.emit(true)
    }

    suspend fun closeScanCounter() {
        preferenceManager.isCashPrizeScanCounterNoLongerVisible = true
        _isScanCounterNoLongerVisible.emit(true)
    }

    /**
     * The collapsed state is persisted so that scanCounterState restores it on its next
     * collection.
     */
    suspend fun collapseScanCounter() {
        preferenceManager.isCashPrizeScanCounterCollapsed = true
        _isScanCounterCollapsed.emit(true)
    }

    suspend fun expandScanCounter() {
        preferenceManager.isCashPrizeScanCounterCollapsed = false
        _isScanCounterCollapsed.emit(false)
    }

    /**
     * Handles a scanned item during the experiment:
     *
     * It checks whether the scanned item is uniquely scanned and increments the bottom widget counter if so.
     * Nothing is counted once the maximum number of scans is reached or the counter is no longer visible.
     */
    suspend fun handleScanMoreItemsExperiment(ean: String) {
        // If the count already equals the target, for example 30 of 30, the method returns before
        // the stored set is touched.
        if (!_isParticipatingInExperiment.value) return
        if (_scanCount.value == _scanCountToReach.value) return
        if (_isScanCounterNoLongerVisible.value) return

        // This check also stores the EAN, and it marks the maximum when this EAN completes the
        // target.
        val isNewEan = checkIfEanIsANewUnique(ean)
        if (isNewEan) {
            increaseBottomScanCounterValue()
        }
    }

    /**
     * Dismisses the intro, clears the stored EANs and the count, stores the expanded state, and
     * then hides the counter for good.
     */
    suspend fun resetCounter() {
        if (!isParticipatingInExperiment()) return

        closeCashPrizeDialog()
        clearUniqueEans()
        expandScanCounter()
        closeScanCounter()
    }

    /**
     * Marks the confirmation dismissed and clears the reached-maximum flag in both storage and
     * memory.
     */
    suspend fun resetProgress() {
        if (!isParticipatingInExperiment()) return

        closeCashPrizeConfirmationDialog()
        updateScanProgress(false)
    }

    /**
     * Setups all the initial values needed during the experiment.
     * Returns whether the user is in a treatment variation of the experiment.
     */
    suspend fun runScanMoreItemsExperimentVersions(
        shouldRun: Boolean = ZiffitRegion.isRegionGB(),
    ): Boolean {
        // Returns without emitting anything, so participation stays false.
        if (!shouldRun) return false

        // If there is no result, it falls back to control with no variables, so every value below
        // takes its default.
        val (variation, variables) = experimentManager
            .variationAndVariables(Experiments.ExperimentKey.SCAN_MORE_COMPETITION.experimentKey) ?: Pair(
            Experiments.ExperimentVariation.CONTROL.variationKey, null
        )

        // TREATMENT and TREATMENT_2 both take part, but only TREATMENT_2 also makes the counter
        // hideable.
        val isStrongMessageVariation = variation == Experiments.ExperimentVariation.TREATMENT.variationKey ||
                variation == Experiments.ExperimentVariation.TREATMENT_2.variationKey

        val isMoveToCartVariation = variation == Experiments.ExperimentVariation.TREATMENT_2.variationKey

        // The as? Int cast yields null for a missing key or a value of another type, which selects
        // the default.
        val prize = variables?.get("cash_prize") as? Int ?: 100
        val itemsRequiredTotal = variables?.get("unique_items_android") as? Int
            ?: 30
        val itemsRequiredMotivation =
            variables?.get("encouraging_message_text_change_android") as? Int ?: 10

        // These are emitted for control variations too, so the flows always hold the latest
        // configuration.
        _isParticipatingInExperiment.emit(isStrongMessageVariation)
        _cashPrize.emit(prize)
        _scanCountToReach.emit(itemsRequiredTotal)
        _itemsToEncourage.emit(itemsRequiredMotivation)
        _isScanCounterHideable.emit(isMoveToCartVariation)

        return isStrongMessageVariation
    }

    suspend fun updateCartValidationState(isValid: Boolean) {
        _isCartValid.emit(isValid)
    }

    /**
     * Persists the flag so that shouldShowCashPrizeConfirmationDialog reloads it in onStart.
     */
    private suspend fun updateScanProgress(isScanCounterReachedMaximum: Boolean) {
        preferenceManager.isCashPrizeScanCounterReachedMaximum = isScanCounterReachedMaximum
        _isScanCounterReachedMaximum.emit(isScanCounterReachedMaximum)
    }

    private fun increaseBottomScanCounterValue() {
        // update applies the increment atomically on the state flow.
        _scanCount.update { it.inc() }
    }

    private suspend fun clearUniqueEans() {
        // An empty set makes the count seeded in onStart equal 0 on the next collection.
        preferenceManager.cashPrizeUniqueEans = emptySet()
        _scanCount.emit(0)
    }

    private fun isParticipatingInExperiment() : Boolean {
        return _isParticipatingInExperiment.value
    }

    /**
     * Returns whether the barcode scanned is a new unique one
     */
    private suspend fun checkIfEanIsANewUnique(ean: String): Boolean {
        with(preferenceManager) {
            var isEanUnique = true
            // The stored set is read once. Each branch then writes an updated set back to
            // preferences or leaves it unchanged.
            val uniqueEans = cashPrizeUniqueEans
            if (uniqueEans?.contains(ean) == true) {
                isEanUnique = false
            } else if (uniqueEans == null) {
                cashPrizeUniqueEans = setOf(ean)
            } else if (uniqueEans.size == _scanCountToReach.value - 1) {
                cashPrizeUniqueEans = uniqueEans.plus(ean)
                updateScanProgress(true)
            } else {
                cashPrizeUniqueEans = uniqueEans.plus(ean)
            }

            return isEanUnique
        }
    }

    companion object {
        /**
         * Created on the first getInstance call and reused after that.
         */
        private var instance: CashPrizeExperiment? = null

        /**
         * The context is used only when the instance is first created, and later calls ignore it.
         */
        fun getInstance(context: Context): CashPrizeExperiment {
            var singleton = instance

            if (singleton == null) {
                singleton = CashPrizeExperiment(
                    preferenceManager = PreferenceManager.getInstance(context),
                    experimentManager = ExperimentManager.getInstance(),
                )
                instance = singleton
            }

            return singleton
        }
    }
}

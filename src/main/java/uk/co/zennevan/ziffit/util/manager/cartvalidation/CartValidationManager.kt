/*
 * Holds the latest cart validation and the trade-limit tracker built from it as read-only
 * StateFlows, seeded with regional defaults until a real validation arrives. A single
 * participation flag decides which data-source endpoints are used (the V2 or the original ones)
 * and which message wording is used. runExperiment sets that flag and then calls
 * validateAndUpdateState, which fetches a validation, publishes it and derives the tracker from it
 * and the current cart. Until runExperiment has emitted, the flag is false, so checkout,
 * fetchValidation and message lookups use the non-experiment path.
 */
package uk.co.zennevan.ziffit.util.manager.cartvalidation

import android.app.Application
import androidx.annotation.VisibleForTesting
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.message.TextMessage
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uk.co.zennevan.ziffit.analytics.experiment.basket.BasketExperiment
import uk.co.zennevan.ziffit.components.tradelimit.TradeLimitTracker
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.cart.model.CheckoutCollectionDetails
import uk.co.zennevan.ziffit.data.cart.model.CheckoutPaymentDetails
import uk.co.zennevan.ziffit.data.cart.model.CheckoutResponse
import uk.co.zennevan.ziffit.data.cart.model.domain.CartValidation
import uk.co.zennevan.ziffit.data.util.ZiffitRegion
import uk.co.zennevan.ziffit.util.manager.cartvalidation.CartValidationTradeLimitHelper.calculateTradeLimitTracker
import uk.co.zennevan.ziffit.util.manager.cartvalidation.CartValidationTradeLimitHelper.defaultCartValidation
import uk.co.zennevan.ziffit.util.manager.cartvalidation.CartValidationTradeLimitHelper.defaultTradeLimitTracker

class CartValidationManager(private val errorLogger: ErrorLogger,
                            private val cartDataSource: CartDataSource,
                            private val basketExperiment: BasketExperiment) {

    /**
     * Each caller reads .value at call time, so a change made by runExperiment applies to the next
     * checkout, fetch or lookup, not to calls already running.
     */
    @VisibleForTesting
    internal val isParticipatingInExperiment = MutableStateFlow(false)

    /**
     * Both flows start from the helper's default getters, evaluated once here, so they reflect the
     * region at construction.
     */
    private val _validation = MutableStateFlow(defaultCartValidation)
    val validation: StateFlow<CartValidation> = _validation

    private val _tradeLimitTracker = MutableStateFlow(defaultTradeLimitTracker)
    val tradeLimitTracker: StateFlow<TradeLimitTracker> = _tradeLimitTracker

    /**
     * The flag is passed in rather than read here, so both callers use the same branch rule.
     */
    private suspend fun validateCore(isParticipatingInExperiment: Boolean): CartValidation {
        return if (isParticipatingInExperiment) {
            cartDataSource.validateCartV2()
        } else {
            cartDataSource.validateCart()
        }
    }

    /**
     * Unlike validateAndUpdateState, this does not catch IOException; it reaches the caller.
     */
    @Throws(IOException::class)
    suspend fun checkout(paymentDetails: CheckoutPaymentDetails, collectionDetails: CheckoutCollectionDetails): CheckoutResponse? {
        return if (isParticipatingInExperiment.value) {
            cartDataSource.checkoutV2(paymentDetails, collectionDetails)
        } else {
            cartDataSource.checkout(paymentDetails, collectionDetails)
        }
    }

    /**
     * Returns a fresh validation without emitting it, so validation and tradeLimitTracker are left
     * unchanged.
     */
    suspend fun fetchValidation(): CartValidation {
        return validateCore(isParticipatingInExperiment.value)
    }

    fun lookupValidationMessage(validation: CartValidation): TextMessage {
        return CartValidationTextHelper.lookupValidationMessage(validation, isParticipatingInExperiment.value)
    }

    /**
     * Because of &&, the region is only checked when the experiment call returns true;
     * revalidating afterwards makes the published state match the chosen endpoint.
     */
    suspend fun runExperiment() {
        // Only GB users can take part in the experiment
        this.isParticipatingInExperiment.emit(basketExperiment.runRaisingTheLimitExperiment() && ZiffitRegion.isRegionGB())
        validateAndUpdateState()
    }

    /**
     * Validation is emitted before the cart is read, so if getCart throws IOException the new
     * validation is published while tradeLimitTracker keeps its previous value.
     */
    suspend fun validateAndUpdateState() {
        try {
            val validation = validateCore(isParticipatingInExperiment.value)
            _validation.emit(validation)

            val tradeLimitTracker = calculateTradeLimitTracker(cartDataSource.getCart(), validation, isParticipatingInExperiment.value)
            _tradeLimitTracker.emit(tradeLimitTracker)
        } catch (e: IOException) {
            // Failures are only logged; both flows keep their last values.
            errorLogger.logError(e)
        }
    }

    companion object {
        private var instance: CartValidationManager? = null

        /**
         * The first call creates and caches the instance; later calls return it and ignore their
         * application argument.
         */
        fun getInstance(application: Application): CartValidationManager {
            return instance ?: CartValidationManager(
                    errorLogger = ServiceLocator.getInstance().provideErrorLogger(),
                    cartDataSource = DataProvider.getCartDataSource(application),
                    basketExperiment = BasketExperiment.getInstance()
            ).also { instance = it }
        }
    }
}

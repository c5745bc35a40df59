/*
 * Backs a post-order confirmation screen. It exposes the user's LiveData and the cash prize
 * experiment's state, and offers calls that load a survey, load a referral link and post an order
 * label. Each of those three calls returns a new LiveData whose block runs only while it is
 * observed. That block emits Loading first and then one Success or Error. Only IOException is
 * caught and logged, so other exceptions are not turned into Error. Updates to the experiment and
 * to newsletter consent are launched in viewModelScope and return nothing to the caller.
 */
package uk.co.zennevan.ziffit.basket.confirmation

import android.app.Application
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import uk.co.zennevan.ziffit.analytics.experiment.cashprize.CashPrizeExperiment
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.cart.model.PaymentOption
import uk.co.zennevan.ziffit.data.cart.model.PaymentOptionDescriptor
import uk.co.zennevan.ziffit.data.mentionme.MentionMeDataSource
import uk.co.zennevan.ziffit.data.mentionme.model.MentionMe
import uk.co.zennevan.ziffit.data.order.OrderDataSource
import uk.co.zennevan.ziffit.data.survey.SurveyDataSource
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.manager.ConsentManager
import uk.co.zennevan.ziffit.util.viewmodel.ConsentViewModel

class ConfirmationViewModel(
    application: Application,
    private val userDataSource: UserDataSource,
    private val orderDataSource: OrderDataSource,
    private val mentionMeDataSource: MentionMeDataSource,
    private val surveyDataSource: SurveyDataSource,
    private val consentManager: ConsentManager,
    private val cashPrizeExperiment: CashPrizeExperiment,
    errorLogger: ErrorLogger
) : ConsentViewModel(application, consentManager, errorLogger) {

    /**
     * Fills every dependency from app-wide providers, so an instance can be built from just an
     * Application.
     */
    constructor(application: Application) : this(
        application,
        DataProvider.getUserDataSource(application),
        DataProvider.getOrderDataSource(application),
        DataProvider.getMentionMeDataSource(application),
        DataProvider.getSurveyDataSource(application),
        ConsentManager.getInstance(application),
        CashPrizeExperiment.getInstance(application),
        ServiceLocator.getInstance().provideErrorLogger()
    )

    /**
     * Set inside the getReferrerUrl block, so it becomes true only once that LiveData is observed,
     * not when the method is called. Nothing here sets it back to false.
     */
    var isGetReferrerUrlCalled = false

    val user = userDataSource.getUserLiveData()

    private val _shouldShowCashPrizeTermsSheet = MutableStateFlow(false)
    val shouldShowCashPrizeTermsSheet = _shouldShowCashPrizeTermsSheet.asStateFlow(false)

    val shouldShowCashPrizeConfirmationDialog =
        cashPrizeExperiment.shouldShowCashPrizeConfirmationDialog

    val cashPrizeConfirmationDialogState =
        cashPrizeExperiment.cashPrizeConfirmationDialogState

    /**
     * Forwards each Boolean it receives into the private terms-sheet flow that observers read.
     */
    val showCashPrizeTermsSheet = command<Boolean> {
        _shouldShowCashPrizeTermsSheet.emit(it)
    }

    fun fetchSurvey(phase: String) = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading<Unit>(null))
        try {
            val result = surveyDataSource.getSurvey(phase)
            // An empty survey list counts as a failure, so observers get Error rather than
            // Success.
            if (result.surveys.isEmpty()) {
                emit(Resource.Error(error = IllegalStateException("No survey found"), data = null))
            } else {
                emit(Resource.Success(Unit))
            }
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error<Unit>(error = e, data = null))
        }
    }

    fun getReferrerUrl(paymentOptionDescriptor: PaymentOptionDescriptor) = liveData(viewModelScope.coroutineContext) {
        isGetReferrerUrlCalled = true
        // Cheque payments get an immediate Error, with no Loading state emitted and no referral
        // request made.
        if (paymentOptionDescriptor.id == PaymentOption.CHEQUE_PAY) {
            emit(Resource.Error<MentionMe>(error = IllegalStateException("Wrong payment option"), data = null))
            // Leaves the builder so the referral request below is skipped.
            return@liveData
        }
        emit(Resource.Loading<MentionMe>(null))
        try {
            val result = mentionMeDataSource.getReferrerUrl()
            emit(Resource.Success(result))
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error<MentionMe>(error = e, data = null))
        }
    }

    fun postOrderLabel(orderId: String) = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading<Unit>(null))
        try {
            // Success carries Unit, so nothing from the label call is passed to observers.
            orderDataSource.postOrderLabel(orderId)
            emit(Resource.Success(Unit))
        } catch (e: IOException) {
            LogCenter.logError(e)
            emit(Resource.Error<Unit>(error = e, data = null))
        }
    }

    fun resetCashPrizeProgress() {
        // The reset runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // it finishes.
        viewModelScope.launch {
            cashPrizeExperiment.resetProgress()
        }
    }

    fun runScanMoreItemsExperimentVersions() {
        viewModelScope.launch {
            cashPrizeExperiment.runScanMoreItemsExperimentVersions()
        }
    }

    fun updateNewsletterConsentData(accepted: Boolean) {
        viewModelScope.launch {
            // A failed consent update is only logged. The caller gets no result, and the value is
            // not retried.
            try {
                consentManager.updateNewsletterConsentData(accepted)
            } catch (e: IOException) {
                LogCenter.logError(e)
            }
        }
    }

}

/*
 * Backs the dev tool screen with three things: the visitor scan id, one delegate per feature
 * toggle, and a command that resets the logged-out timestamp in preferences. The secondary
 * constructor takes every dependency from singletons and providers, while the primary constructor
 * accepts them directly. Each delegate is built lazily on first read and shares viewModelScope and
 * the same devToolManager. The scan id flow starts empty, fetches the id when collection starts,
 * and falls back to "N/A" on an IOException.
 */
package uk.co.zennevan.ziffit.help.devtool

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.belnovio.common.command.Command
import com.belnovio.common.di.ServiceLocator
import com.belnovio.common.error.ErrorLogger
import com.belnovio.common.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManager
import uk.co.zennevan.ziffit.analytics.devtool.DevToolManagerOperation
import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.user.UserAttributeDataSource
import uk.co.zennevan.ziffit.help.devtool.featuretoggle.BasketLabelsDelegate
import uk.co.zennevan.ziffit.help.devtool.featuretoggle.CreateAccountScanningNudgeDelegate
import uk.co.zennevan.ziffit.help.devtool.featuretoggle.FacebookSsoDelegate
import uk.co.zennevan.ziffit.help.devtool.featuretoggle.ScanMoreCompetitionDelegate
import uk.co.zennevan.ziffit.help.devtool.featuretoggle.ScanningDurationDelegate
import uk.co.zennevan.ziffit.util.error.LogCenter
import uk.co.zennevan.ziffit.util.manager.PreferenceManager
import java.io.IOException

class DevToolViewModel(
  application: Application,
  val devToolManager: DevToolManagerOperation,
  val userAttributeDataSource: UserAttributeDataSource,
  val preferenceManager: PreferenceManager,
  errorLogger: ErrorLogger
) : BaseViewModel(application, errorLogger) {

  constructor(application: Application) : this(
    application,
    DevToolManager.getInstance(),
    DataProvider.getUserAttributeDataSource(application),
    PreferenceManager.getInstance(application),
    ServiceLocator.getInstance().provideErrorLogger()
  )

  /**
   * Starts as "" so the screen has a value to show before the fetch completes.
   */
  private val _visitorScanId = MutableStateFlow("")

  // Loads the visitor scan id once the flow is first collected
  val visitorScanId = _visitorScanId
    .onStart { fetchVisitorScanId() }
    .asStateFlow("")

  /**
   * It is created only when first read, and its coroutines are cancelled with viewModelScope when
   * the view model is cleared.
   */
  val scanningDurationDelegate by lazy {
    ScanningDurationDelegate(
      scope = viewModelScope,
      devToolManager = devToolManager
    )
  }

  val scanMoreCompetitionDelegate by lazy {
    ScanMoreCompetitionDelegate(
      scope = viewModelScope,
      devToolManager = devToolManager
    )
  }

  val facebookSsoDelegate by lazy {
    FacebookSsoDelegate(
      scope = viewModelScope,
      devToolManager = devToolManager
    )
  }

  val basketLabelsDelegate by lazy {
    BasketLabelsDelegate(
      scope = viewModelScope,
      devToolManager = devToolManager
    )
  }

  val createAccountScanningNudgeDelegate by lazy {
    CreateAccountScanningNudgeDelegate(
      scope = viewModelScope,
      devToolManager = devToolManager
    )
  }

  val resetLoggedOutTimestamp: Command = command {
    preferenceManager.resetLoggedOutTimestamp()
  }

  /**
   * Only an IOException is caught here, logged and shown as "N/A". Any other exception type is not
   * handled in this method.
   */
  private suspend fun fetchVisitorScanId() {
    try {
      val userAttributes = userAttributeDataSource.getUserAttributes()
      _visitorScanId.emit(userAttributes.visitorScanId)
    } catch (error: IOException) {
      LogCenter.logError(error)
      _visitorScanId.emit("N/A")
    }
  }
}

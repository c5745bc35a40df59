package com.belnovio.common.analytics

import androidx.lifecycle.ViewModel
import com.belnovio.common.command.Command
import com.belnovio.common.command.ParameterCommand
import com.belnovio.common.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Base class for analytics models that observe business logic commands.
 *
 * Analytics models run NOT during composition, but instead ViewModel/BLL
 * lifetime. They must be started immediately (onAttach) before a command produces
 * events and cancelled along with the dependent.
 *
 * This class provides convenience methods for observing executed commands.
 *
 * @param T The type of the ViewModel this analytics model is attached to
 * @param dispatcherProvider Provider for coroutine dispatchers
 */
abstract class AnalyticsModel<T>(
  protected val dispatcherProvider: DispatcherProvider
) where T: ViewModel {

  /**
   * Set by the owner before onAttach; reading it earlier throws
   * UninitializedPropertyAccessException, since lateinit has no default.
   */
  lateinit var viewModel: T

  /**
   * Analytics model's dedicated CoroutineScope for observing commands.
   * This scope is tied to the lifecycle of this analytics model and is
   * cancelled in [onDetach].
   */
  protected val analyticsScope = CoroutineScope(dispatcherProvider.default + SupervisorJob())

  /**
   * Called when the dependent BLL is ready and the analytics model is
   * attached and can start observing the ViewModel.
   *
   * Use the helper methods [collectExecutedEvents] and [collectExecutedEventsWithParams]
   * to observe commands.
   */
  open fun onAttach() {}

  /**
   * Called when the dependent BLL is detached and the analytics model
   * needs to be cancelled.
   */
  open fun onDetach() {
    // Cancelling the scope's job stops every collector launched by the helpers. The scope cannot
    // be restarted afterwards, so an instance is not reusable after detach.
    analyticsScope.coroutineContext.cancel()
  }

  /**
   * Helper method to collect executed events from a no-parameter [Command].
   * This launches a coroutine in [analyticsScope] and invokes [collectBlock] for each executed event.
   *
   * @param collectBlock The lambda to execute for each executed event
   */
  protected fun Command.collectExecutedEvents(
    collectBlock: suspend (Command.Event<*>) -> Unit
  ) {
    // SupervisorJob keeps one failing collector from cancelling its siblings, so an exception in
    // one command's block leaves the other commands observed.
    analyticsScope.launch {
      // Only events emitted after this collection starts are seen, which is why helpers must run
      // in onAttach before the command executes.
      this@collectExecutedEvents.executedEvents.collect(collectBlock)
    }
  }

  /**
   * Helper method to collect executed events from a parameterized [Command].
   * This launches a coroutine in [analyticsScope] and invokes [collectBlock] for each executed event.
   *
   * @param collectBlock The lambda to execute for each executed event
   */
  protected fun <P> ParameterCommand<P>.collectExecutedEventsWithParams(
    collectBlock: suspend (Command.Event<P>) -> Unit
  ) {
    // Same lifetime and failure isolation as the no-parameter helper; the block receives events
    // typed with the command's parameter P.
    analyticsScope.launch {
      this@collectExecutedEventsWithParams.executedEvents.collect(collectBlock)
    }
  }
}

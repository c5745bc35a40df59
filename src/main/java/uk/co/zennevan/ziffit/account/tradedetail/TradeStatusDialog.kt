/*
 * Fills a vertical list with one stepper row per trade journey node, driven by the trade LiveData
 * of a TradeDetailViewModel. onViewCreated wires both close controls, starts observing, then calls
 * init with the order id, so results that init produces already have an observer. Each Success
 * rebuilds the list from scratch, an Error shows a snackbar, and the progress bar is visible only
 * while the resource is Loading.
 */
package uk.co.zennevan.ziffit.account.tradedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import uk.co.zennevan.ziffit.data.trade.model.domain.TradeJourneyNode
import uk.co.zennevan.ziffit.data.trade.model.domain.isError
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.DialogTradeStatusBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.util.baseview.BaseDialog
import uk.co.zennevan.ziffit.widget.TradeStatusStepperView
import uk.co.zennevan.ziffit.widget.TradeStatusStepperView.TradeStatusState

/**
 * The status timeline of the trade given by the order_id argument: one row per journey node, in
 * the order the backend sends them.
 */
class TradeStatusDialog : BaseDialog<TradeDetailViewModel, DialogTradeStatusBinding>(TradeDetailViewModel::class.java) {

    private val args by navArgs<TradeStatusDialogArgs>()

    override val screenName = "Trade Status"

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogTradeStatusBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonClose.setOnClickListener { dismiss() }
        binding.toolbar.setNavigationOnClickListener { dismiss() }

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and the
        // binding is not touched afterwards.
        viewModel.trade.observe(viewLifecycleOwner) { resource ->
            binding.progressTradeStatus.isVisible = resource is Resource.Loading
            when (resource) {
                is Resource.Success -> resource.data?.let { showJourney(it.journeyNodes) }
                is Resource.Error -> displayErrorSnackbar(resource.error)
                is Resource.Loading -> Unit
            }
        }
        viewModel.init(args.orderId)
    }

    private fun showJourney(nodes: List<TradeJourneyNode>) {
        // Clearing first stops repeated Success emissions from stacking duplicate rows.
        binding.linearTradeStatus.removeAllViews()
        var previousState: TradeStatusState? = null
        nodes.forEachIndexed { index, node ->
            // A reached node is complete, a failed one is an error, the rest are still to come.
            val state = when {
                // Checked first, so a failed node that also has statusReachedAt shows as ERROR
                // rather than COMPLETE.
                node.isError() -> TradeStatusState.ERROR
                node.statusReachedAt != null -> TradeStatusState.COMPLETE
                else -> TradeStatusState.UPCOMING
            }
            TradeStatusStepperView(requireContext()).also {
                // index + 1 gives the one-based step number; previousState passes the state of the
                // row above, null for the first row.
                it.configureView(node, state, index + 1, previousState)
                binding.linearTradeStatus.addView(it)
            }
            // Carried to the next node so each row is configured knowing the state of the row
            // before it.
            previousState = state
        }
    }
}

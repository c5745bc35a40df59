/*
 * Shows one survey question in a dialog. On view creation it sets up the toolbar and the cancel
 * link, then asks the view model for the "POST_CHECKOUT" survey and observes the result for the
 * view's lifecycle. A Loading result shows a shared loading dialog, and a Success or Error result
 * removes it. Only the first question is bound, to the title, the description and a SurveyAdapter,
 * and an empty result closes the dialog. The submit button is wired only after that adapter
 * exists; a submission closes the dialog on success and shows a snackbar on error.
 */
package uk.co.zennevan.ziffit.basket.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.selbevel.designsystem.R as DesignSystemResources
import uk.co.zennevan.ziffit.R as AppResources
import uk.co.zennevan.ziffit.basket.survey.adapter.SurveyAdapter
import uk.co.zennevan.ziffit.data.survey.model.SurveyQuestion
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.databinding.DialogSurveyBinding
import uk.co.zennevan.ziffit.extension.displayErrorSnackbar
import uk.co.zennevan.ziffit.extension.initLinkStyle
import uk.co.zennevan.ziffit.extension.setupWithNavController
import uk.co.zennevan.ziffit.util.baseview.BaseDialog
import uk.co.zennevan.ziffit.widget.LoadingDialog

class SurveyDialog :
    BaseDialog<SurveyViewModel, DialogSurveyBinding>(SurveyViewModel::class.java) {

    /**
     * Created on first use and shared by the fetch and submit observers, so each Loading result
     * shows it and each Success or Error result removes it.
     */
    private val dialogLoading: LoadingDialog by lazy { LoadingDialog.create(this) }
    /**
     * Assigned only in displaySurvey, so reading it before a non-empty survey arrives throws; this
     * is why the submit listener is set only after it.
     */
    private lateinit var adapter: SurveyAdapter

    override val screenName: String
        get() = "Survey screen"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.setupWithNavController(
                navController = findNavController(),
                overrideNavIconAsClose = fullScreen
            )
        }
        getSurvey()
        with(binding.buttonCancel) {
            initLinkStyle(DesignSystemResources.string.action_cancel)
            setOnClickListener { findNavController().navigateUp() }
        }
    }

    private fun getSurvey() {
        viewModel.fetchSurvey("POST_CHECKOUT").observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    dialogLoading.remove()
                    // A null data payload or a null surveys list becomes an empty list, which
                    // makes displaySurvey close the dialog.
                    displaySurvey(resource.data?.surveys.orEmpty())
                }
                is Resource.Error -> {
                    dialogLoading.remove()
                    displayErrorSnackbar(resource.error)
                }
                is Resource.Loading -> {
                    dialogLoading.show()
                }
            }
        }
    }

    private fun displaySurvey(list: List<SurveyQuestion>) {
        if (list.isEmpty()) {
            findNavController().navigateUp()
            return
        }
        list[0].also { question ->
            binding.textTitleSurvey.text = question.name
            binding.textDescriptionSurvey.text = question.description
            adapter = SurveyAdapter(question)
            binding.recyclerViewSurveyQuestion.adapter = adapter
        }
        initSurveySubmitButton()
    }

    private fun initSurveySubmitButton() {
        binding.buttonSurvey.setOnClickListener {
            // When this check fails, the dialog stays open and shows the survey error instead of
            // calling the view model.
            if (viewModel.canSurveySubmit(adapter.question))
                submitSurvey()
            else
                displayErrorSnackbar(AppResources.string.error_survey, 0)
        }
    }

    private fun submitSurvey() {
        viewModel.submitSurvey(adapter.question).observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    dialogLoading.remove()
                    findNavController().navigateUp()
                }
                is Resource.Error -> {
                    dialogLoading.remove()
                    displayErrorSnackbar(resource.error)
                }
                is Resource.Loading -> {
                    dialogLoading.show()
                }
            }
        }
    }

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogSurveyBinding.inflate(inflater, container, false)
}

/*
 * Turns a survey fetch and a survey submission into LiveData streams of Resource states, backed by
 * a SurveyDataSource that is either passed in or taken from DataProvider. Each stream emits
 * Loading first, then Success, or on an IOException logs it and emits Error. Submission reads the
 * isSelected flags that the adapter writes into the question's options, and sends only the
 * selected ones. canSurveySubmit checks that at least one option is selected, which is the case
 * where the submitted list is not empty.
 */
package uk.co.zennevan.ziffit.basket.survey

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import java.io.IOException

import uk.co.zennevan.ziffit.data.DataProvider
import uk.co.zennevan.ziffit.data.survey.SurveyDataSource
import uk.co.zennevan.ziffit.data.survey.model.AnswerList
import uk.co.zennevan.ziffit.data.survey.model.AnswerOption
import uk.co.zennevan.ziffit.data.survey.model.SurveyAnswers
import uk.co.zennevan.ziffit.data.survey.model.SurveyQuestion
import uk.co.zennevan.ziffit.data.survey.model.SurveyResponse
import uk.co.zennevan.ziffit.data.util.Resource
import uk.co.zennevan.ziffit.util.error.LogCenter

class SurveyViewModel(application: Application, private val surveyDataSource: SurveyDataSource) :
    AndroidViewModel(application) {

    constructor (application: Application) : this(
        application,
        DataProvider.getSurveyDataSource(application)
    )

    /**
     * Keeps the selected options in their original order; with nothing selected it returns an
     * empty AnswerList rather than failing.
     */
    private fun getAnswerList(question: SurveyQuestion): SurveyAnswers {
        val list = mutableListOf<AnswerOption>()
        for (item in question.options) {
            if (item.isSelected) {
                list.add(item)
            }
        }
        return SurveyAnswers(AnswerList(list))
    }

    /**
     * Returns whether any option is selected; for example, flags false, true, false give true.
     */
    fun canSurveySubmit(question: SurveyQuestion): Boolean {
        var isSubmit = false
        for (item in question.options) {
            if (item.isSelected) {
                isSubmit = true
            }
        }
        return isSubmit
    }

    /**
     * The block runs once the LiveData has an active observer, in viewModelScope's context. Only
     * IOException is turned into an Error state.
     */
    fun fetchSurvey(phase: String) = liveData(viewModelScope.coroutineContext) {
        emit(Resource.Loading(null))
        try {
            val survey = surveyDataSource.getSurvey(phase)
            emit(Resource.Success(survey))
        } catch (throwable: IOException) {
            LogCenter.logError(throwable)
            emit(Resource.Error<SurveyResponse>(throwable, null))
        }
    }

    /**
     * The answers are built from the option flags as they stand when the block runs, not when this
     * method is called.
     */
    fun submitSurvey(question: SurveyQuestion) = liveData(
        viewModelScope.coroutineContext
    ) {
        emit(Resource.Loading(null))
        try {
            val surveyId = question.surveyId
            surveyDataSource.submitSurvey(
                surveyId,
                getAnswerList(question)
            )
            emit(Resource.Success(Unit))
        } catch (throwable: IOException) {
            LogCenter.logError(throwable)
            emit(Resource.Error<Unit>(throwable, null))
        }
    }

}

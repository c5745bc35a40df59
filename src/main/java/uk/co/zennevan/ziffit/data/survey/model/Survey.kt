/*
 * Groups enums for survey phase, selection mode and additional-text requirement.
 */
package uk.co.zennevan.ziffit.data.survey.model

class Survey {
    enum class Phase { PRE_CHECKOUT, POST_CHECKOUT }

    enum class SelectionType { SINGLE, MULTIPLE }

    enum class AdditionalText { NONE, OPTIONAL, MANDATORY }
}

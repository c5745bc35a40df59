/*
 * Declares an empty abstract class with no members to inherit.
 */
package uk.co.zennevan.ziffit.basket.survey;

public abstract class SurveyDialogBase {
}

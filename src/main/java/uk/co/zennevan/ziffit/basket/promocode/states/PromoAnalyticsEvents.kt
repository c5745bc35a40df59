/*
 * Sealed set of promo analytics events, with PromoCodeApplied as its one case.
 */
package uk.co.zennevan.ziffit.basket.promocode.states

sealed class PromoAnalyticsEvents {
  object PromoCodeApplied : PromoAnalyticsEvents()
}

/*
 * Holds key names for Exponea event properties, added to the shared keys. Exponea.getCustomParam
 * returns this holder for use in trackEvent blocks.
 */
package uk.co.zennevan.ziffit.analytics.dsl

class ExponeaCustomParam : SharedCustomParam() {
    val action = "action"
    val productId = "product_id"
    val quantity = "quantity"
    val price = "price"
    val productList = "product_list"
    val totalQuantity = "total_quantity"
    val totalPrice = "total_price"
    /**
     * event_source and source are separate keys, so a value set under one is not read under the
     * other.
     */
    val eventSource = "event_source"
    val stepNumber = "step_number"
    val stepTitle = "step_title"
    val emailId = "email_id"
    val email = "email"
    val region = "region"
    val registered = "registered"
    val firstName = "first_name"
    val lastName = "last_name"
    val houseNumber = "house_number"
    val city = "city"
    val postcode = "postcode"
    /**
     * The property name and its string differ in form: address1 sends the key address_1.
     */
    val address1 = "address_1"
    val county = "county"
    val source = "source"
    val category = "category"
    val validUntil = "valid_until"
    val device = "device"
}

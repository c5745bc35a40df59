/*
 * Groups parameter key strings by topic on top of those inherited from SharedCustomParam. Every
 * key is a fixed lowercase snake_case literal, so any instance yields the same values.
 */
package uk.co.zennevan.ziffit.analytics

class ExponeaCustomParam: SharedCustomParam() {
    // Product
    val action = "action"
    /**
     * The single-item keys here sit beside list and total keys for a whole product list.
     */
    val productId = "product_id"
    val quantity = "quantity"
    val price = "price"
    val productList = "product_list"
    val totalQuantity = "total_quantity"
    val totalPrice = "total_price"
    val eventSource = "event_source"
    val stepNumber = "step_number"
    val stepTitle = "step_title"
    val emailId = "email_id"

    // Sign in / Account creation
    val email = "email"
    val region = "region"
    val registered = "registered"

    // Address
    val firstName = "first_name"
    val lastName = "last_name"
    val houseNumber = "house_number"
    val city = "city"
    val postcode = "postcode"
    /**
     * The property name drops the underscore that the key string address_1 keeps.
     */
    val address1 = "address_1"
    val county = "county"

    // QR Code
    val source = "source"

    // Notifications
    val platform = "platform"

    // Coupon
    val category = "category"
    val validUntil = "valid_until"

    // Exponea Rich User Spend
    val device = "device"
}

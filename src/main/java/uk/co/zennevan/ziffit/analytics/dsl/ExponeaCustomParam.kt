package uk.co.zennevan.ziffit.analytics.dsl

/**
 * Exponea property keys, added to the shared ones. They cover product, basket, onboarding step and
 * customer address details, and each string is the key sent with the event.
 */
class ExponeaCustomParam : SharedCustomParam() {
    val Action = "action"
    val ProductId = "product_id"
    val Quantity = "quantity"
    val Price = "price"
    val ProductList = "product_list"
    val TotalQuantity = "total_quantity"
    val TotalPrice = "total_price"
    val EventSource = "event_source"
    val StepNumber = "step_number"
    val StepTitle = "step_title"
    val EmailId = "email_id"
    val Email = "email"
    val Region = "region"
    val Registered = "registered"
    val FirstName = "first_name"
    val LastName = "last_name"
    val HouseNumber = "house_number"
    val City = "city"
    val Postcode = "postcode"
    val Address1 = "address_1"
    val County = "county"
    val Source = "source"
    val Category = "category"
    val ValidUntil = "valid_until"
    val Device = "device"
}

package subscription

/** The two premium plans, by their store product id. */
enum class SubscriptionType(val productId: String) {
    Annual("prod_annual"),
    Monthly("prod_monthly")
}

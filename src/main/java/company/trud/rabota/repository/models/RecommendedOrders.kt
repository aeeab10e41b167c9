/*
 * Groups lists of Order objects under string keys in one map.
 */
package company.trud.rabota.repository.models

data class RecommendedOrders(
        val recommendedLists: Map<String, List<Order>>
)

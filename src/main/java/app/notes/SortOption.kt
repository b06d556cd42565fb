/*
 * Five sort choices, each pairing a display title with a criteria key and an ASC or DESC order.
 */
package app.notes

enum class SortOption(val title: String, val criteria: String, val order: String) {
    PRICE_ASC("Price (Low - High)", "PRICE", "ASC"),
    PRICE_DESC("Price (High - Low)", "PRICE", "DESC"),
    UPCOMING_INSPECTION("Upcoming inspections", "INSPECTIONTIME", "ASC"),
    LOCATION_ASC("Location (A - Z)", "ADDRESS", "ASC"),
    LOCATION_DESC("Location (Z - A)", "ADDRESS", "DESC")
}

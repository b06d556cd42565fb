/*
 * Defines the fixed set of enquiry options, each pairing a displayed text resource with a stable
 * key string.
 */
package enquiry

import au.com.evtevik.StringResources

/**
 * checkboxKey is set explicitly and does not come from the entry name or the text, so renaming an
 * entry or changing its text resource leaves the key unchanged. Code that reads a key back depends
 * on these strings staying fixed. values() returns the entries in the order they are declared
 * here, so reordering them changes any list built from it.
 */
enum class EnquiryCheckbox(val checkboxText: Int, val checkboxKey: String) {
    REGISTER_ONLINE_AUCTION(StringResources.register_online_auction, "REGISTER_FOR_ONLINE_AUCTION"),
    PRIVATE_INSPECTION(StringResources.request_private_inspection, "REQUEST_PRIVATE_INSPECTION"),
    VIRTUAL_INSPECTION(StringResources.request_virtual_inspection, "REQUEST_VIRTUAL_INSPECTION"),
    PRICE(StringResources.price_indication, "GET_AN_INDICATION_OF_PRICE"),
    COPY_OF_CONTRACT(StringResources.contract_of_sale, "OBTAIN_THE_CONTRACT_OF_SALE"),
    SIMILAR_PROPERTIES(StringResources.similar_properties, "BE_CONTACTED_ABOUT_SIMILAR_PROPERTIES"),
    INSPECT_PROPERTY(StringResources.inspect_property, "INSPECT_THE_PROPERTY"),
    AVAILABILITY(StringResources.property_availability, "KNOW_WHEN_THE_PROPERTY_IS_AVAILABLE"),
    LEASE_TERM(StringResources.lease_length, "FIND_OUT_THE_LENGTH_OF_THE_LEASE"),
    SELLING_A_PROPERTY(StringResources.selling_property, "SELLING_PROPERTY"),
    PROPERTY_APPRAISAL(StringResources.property_appraisal, "PROPERTY_APPRAISAL"),
    BUYING_A_PROPERTY(StringResources.buying_property, "BUYING_PROPERTY"),
    LEASING_A_PROPERTY(StringResources.leasing_property, "LEASING_PROPERTY"),
    RENTING_A_PROPERTY(StringResources.renting_property, "RENTING_PROPERTY"),
    NONE_OF_THE_ABOVE(StringResources.none_of_the_above, "NONE_OF_ABOVE")
}

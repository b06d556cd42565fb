/*
 * Names the categories a showcase search can filter by, each with the display title given in its
 * constructor. Titles are free text, not derived from the constant names: ALL uses lowercase
 * "all", and SECTION_MODELS uses "SectionModels" with no space.
 */
package app.showcase

enum class SearchCategory(val title: String) {
    ALL("all"),
    ALL_CELLS("All Cells"),
    DESIGN_SYSTEM("Design System"),
    SECTION_MODELS("SectionModels"),
    HEADINGS("Headings"),
    HORIZONTAL_STACKS_MODELS("HorizontalTabModels"),
    VERTICAL_STACKS_MODELS("VerticalTabModels"),
    BUTTONS("Buttons"),
    INPUT_CELLS("Input Cells"),
    NOTIFICATIONS("Notifications"),
    CARD_CELLS("Card Cells"),
    LISTINGS("Listings"),
    RESEARCH_PAGES("Research Pages"),
    AGENT("Agent"),
    AGENCY("Agency"),
    CHART_AND_GRAPHS("Chart and Graphs"),
    ARTICLES("Articles"),
    ONBOARDINGS("Onboardings"),
    AUCTION_RESULTS("Auction Results"),
    PROPERTY_DETAIL("Details"),
    PROPERTY_ALERTS("PropertyAlerts"),
    COMPOSE_COMPONENTS("ComposeComponents")
}

package app.editorial

/**
 * Where an editorial article is shown; the title goes into the article link's utm_content.
 */
enum class ArticleSection(val title: String) {
    AGENT_PROFILE("agent-profile"),
    AGENCY_PROFILE("agency-profile"),
    LISTING("listing"),
    OFF_MARKET_FEATURE("off-market"),
    NEWS_SECTION("news"),
    RESEARCH_HOME_PAGE("research-home"),
    RESEARCH_DISTRICT("research-district"),
    RESEARCH_SUBURB("research-suburb")
}

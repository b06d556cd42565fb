package app.search

/**
 * Where a picked search location came from.
 */
enum class SearchSource {
    SUGGESTION,
    RECENT,
    NEARBY
}

package deeplink

import au.com.evtevik.model.SearchType

/**
 * One location filter read from a search link: the link's search type, the query key (such as
 * suburb or school) and the comma-separated values given for it.
 */
data class SearchFilter(val searchType: SearchType, val key: String, val values: List<String>)

package app.cache

/**
 * How long a cache folder's files stay fresh: amount units of a java.util.Calendar field.
 */
data class CacheTimeout(val amount: Int, val calendarField: Int)

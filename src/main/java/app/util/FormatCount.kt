package app.util

import java.text.NumberFormat

/**
 * A count with grouping separators, for example 1234 as "1,234".
 */
fun formatCount(count: Int): String = NumberFormat.getIntegerInstance().format(count)

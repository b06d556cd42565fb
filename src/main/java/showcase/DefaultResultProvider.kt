package showcase

/**
 * A screen that names the result code it returns by default.
 */
interface DefaultResultProvider {
    fun getDefaultResult(): Int
}

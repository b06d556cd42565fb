package au.com.evtevik.activity.settings

// Looks up the content type of the list item at the given index.
internal class IndexedKeyFunction(
    private val keyFunction: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until items.size.
     */
    override fun invoke(index: Int): Any? = keyFunction(items[index])
}

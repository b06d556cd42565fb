package au.com.evtevik.activity.settings

// Gives every item the same (null) content type.
internal object NoKeyFunction: (Any) -> Any? {
    /**
     * Ignores its argument. The Any parameter lets it serve as IndexedKeyFunction's keyFunction.
     */
    override fun invoke(p1: Any) = null
}

package app.text.layout

private class CaretPositionCache(private val layout: TextLayout) {
    /**
     * -1 means nothing is held, because keys for offsets of 0 or more are never negative.
     */
    private var cachedKey: Int = -1
    private var cachedValue: Float = 0f

    private fun computePosition(offset: Int, upstream: Boolean, cache: Boolean, primary: Boolean): Float {
        // Only upstream lookups test the range ends. Downstream ones always count as not at a
        // boundary.
        val atBoundary = if (upstream) {
            val boundary = TextLayoutUtils.findBoundary(layout.text, offset, upstream)
            val lineStart = layout.getParagraphStart(boundary)
            val lineEnd = layout.getParagraphEnd(boundary)
            offset == lineStart || offset == lineEnd
        } else {
            false
        }
        // Key packs the offset with the caret kind and whether the offset is at either end of its range.
        val key = offset * 4 + if (primary) {
            if (atBoundary) 0 else 1
        } else {
            if (atBoundary) 2 else 3
        }
        // Only one entry is kept. A hit returns it whatever the upstream flag of this call.
        if (cachedKey == key) {
            return cachedValue
        }
        val result = if (primary) {
            layout.getPrimaryCaret(offset, upstream)
        } else {
            layout.getSecondaryCaret(offset, upstream)
        }
        if (cache) {
            cachedKey = key
            cachedValue = result
        }
        return result
    }

    // Primary caret position at |offset| for a downstream cursor; the result is not stored.
    fun primaryDownstreamCaret(offset: Int): Float = computePosition(offset, false, false, true)

    // Primary caret position at |offset| for an upstream cursor; the result is stored.
    fun primaryUpstreamCaret(offset: Int): Float = computePosition(offset, true, true, true)

    // Secondary caret position at |offset| for a downstream cursor; the result is not stored.
    fun secondaryDownstreamCaret(offset: Int): Float = computePosition(offset, false, false, false)

    // Secondary caret position at |offset| for an upstream cursor; the result is stored.
    fun secondaryUpstreamCaret(offset: Int): Float = computePosition(offset, true, true, false)
}

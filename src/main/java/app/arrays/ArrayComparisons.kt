/*
 * Compares primitive arrays by content through static helpers that Java can call without an
 * instance; each delegates to the standard nullable contentEquals, so two nulls are equal and null
 * versus non-null is not.
 */
package app.arrays

open class ArrayComparisons : ArrayBase() {
    companion object {
        @JvmStatic
        fun equalsShortArrays(self: ShortArray?, other: ShortArray?): Boolean {
            return (self.contentEquals(other))
        }

        @JvmStatic
        fun equalsIntArrays(self: IntArray?, other: IntArray?): Boolean {
            return (self.contentEquals(other))
        }

        @JvmStatic
        fun equalsByteArrays(self: ByteArray?, other: ByteArray?): Boolean {
            return (self.contentEquals(other))
        }

        @JvmStatic
        fun equalsLongArrays(self: LongArray?, other: LongArray?): Boolean {
            return (self.contentEquals(other))
        }
    }
}

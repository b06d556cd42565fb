/*
 * Decides whether a value may go into saved state by testing it against a fixed list of accepted
 * classes.
 */
package app.savedstate

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import java.io.Serializable

internal object SavedStateTypes {
    /**
     * Matching uses isInstance, so subclasses and implementers also pass, for example any
     * Serializable object such as a HashMap, or any Parcelable.
     */
    private val supportedClasses = listOf(
        Boolean::class.java,
        BooleanArray::class.java,
        Double::class.java,
        DoubleArray::class.java,
        Int::class.java,
        IntArray::class.java,
        Long::class.java,
        LongArray::class.java,
        String::class.java,
        Array<String>::class.java,
        Binder::class.java,
        Bundle::class.java,
        Byte::class.java,
        ByteArray::class.java,
        Char::class.java,
        CharArray::class.java,
        CharSequence::class.java,
        Array<CharSequence>::class.java,
        ArrayList::class.java,
        Float::class.java,
        FloatArray::class.java,
        Parcelable::class.java,
        Array<Parcelable>::class.java,
        Serializable::class.java,
        Short::class.java,
        ShortArray::class.java,
        SparseArray::class.java,
        Size::class.java,
        SizeF::class.java
    )

    /**
     * Null is always accepted. Otherwise the scan stops at the first matching class, so list order
     * affects only speed, not the result.
     */
    @JvmStatic
    fun isSupportedValue(value: Any?) =
        value == null || supportedClasses.any { it.isInstance(value) }
}

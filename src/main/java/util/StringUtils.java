/*
 * Wraps TextUtils so that callers can test for null or empty text and compare text without their
 * own null checks. Each second-named method calls its counterpart.
 */
package util;

import android.text.TextUtils;

/** Null-safe string checks. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean equal(CharSequence first, CharSequence second) {
        return TextUtils.equals(first, second);
    }

    /**
     * The same test as isEmpty: null and zero length both count as empty.
     */
    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * Two nulls are equal; null and an empty string are not.
     */
    public static boolean areEqual(CharSequence first, CharSequence second) {
        return equal(first, second);
    }
}

/*
 * Defines named spacing steps with a base value and compact and regular variants. For every entry,
 * compact equals value.
 */
package app.ui.resources

enum class Spacing(val value: Int) {
    NONE(0),

    XXS(4),
    XS(8),
    S(12),
    M(16),
    L(24),
    XL(32),
    XXL(64)
    ;

    val compact: Int
        get() =
            when (this) {
                NONE -> 0
                XXS -> 4
                XS -> 8
                S -> 12
                M -> 16
                L -> 24
                XL -> 32
                XXL -> 64
            }

    /**
     * Matches compact up to S and is larger from M upward, for example M gives 24 and XXL gives
     * 72.
     */
    val regular: Int
        get() =
            when (this) {
                NONE -> 0
                XXS -> 4
                XS -> 8
                S -> 12
                M -> 24
                L -> 28
                XL -> 36
                XXL -> 72
            }

    companion object
}

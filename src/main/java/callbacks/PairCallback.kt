/*
 * Callback taking two values of independent types in one call.
 */
package callbacks

interface PairCallback<I, F> {
    fun accept(input: I, input2: F)
}

/*
 * Listener for edits to the equity fields, passing the shared ViewOptions.
 */
package app.ixsatra

interface CalculatorCallback {
    fun onInputChanged(viewOptions: ViewOptions)
    fun onInputCommitted(viewOptions: ViewOptions)
}

/*
 * Three-valued state: on, off, or indeterminate.
 */
package app.model.tristate

enum class TriState { On, Off, Indeterminate }

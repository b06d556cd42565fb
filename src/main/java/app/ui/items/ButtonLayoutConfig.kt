/*
 * ButtonLayoutConfig is another name for ButtonConfig, the same type.
 */
package app.ui.items

typealias ButtonLayoutConfig = ButtonConfig

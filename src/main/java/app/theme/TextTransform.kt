/*
 * Lists the case modes a FontToken can carry; None is the token default.
 */
package app.theme

enum class TextTransform { None, Uppercase }

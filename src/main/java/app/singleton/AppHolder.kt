/*
 * An empty singleton object; getDefaultApp is defined on it as an extension.
 */
package app.singleton

object AppHolder

/*
 * Gives a type a string identifier that can be read and changed.
 */
package au.com.evtevik.model

interface HasIdentifier {
    var identifier: String
}

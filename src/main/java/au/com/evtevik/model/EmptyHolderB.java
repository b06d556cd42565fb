/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package au.com.evtevik.model;

public final class EmptyHolderB {
}

/*
 * An empty class: no fields, methods or behaviour of its own.
 */
package au.com.evtevik;

public class EmptyMarker {
}

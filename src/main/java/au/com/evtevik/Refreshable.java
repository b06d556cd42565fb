/*
 * A single-method interface: refresh takes no arguments and returns nothing.
 */
package au.com.evtevik;

public interface Refreshable {
    public void refresh();
}

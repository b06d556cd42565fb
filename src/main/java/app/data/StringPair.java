/*
 * Holds two strings that only the constructor sets; no method reads them back.
 */
package app.data;

public class StringPair {
    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}

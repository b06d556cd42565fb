/*
 * A value pairing status text with a colour int. Equality and hashing both use these two fields,
 * so equal tags hash alike and behave as one key in hash-based collections.
 */
package au.com.evtevik.model;

import java.util.Objects;

public class StatusTag {
    private String mStatusString;
    private int mStatusColour;

    public StatusTag(String statusString, int statusColour) {
        mStatusString = statusString;
        mStatusColour = statusColour;
    }

    public String getStatusString() {
        return mStatusString;
    }

    public int getStatusColour() {
        return mStatusColour;
    }

    @Override
    public boolean equals(Object object) {
        // This check also rejects null, since instanceof is false for null.
        if (!(object instanceof StatusTag)) {
            return false;
        }
        StatusTag statusTag = (StatusTag) object;
        // Compares the colours by value, as == would for ints, and compares the strings with a
        // null-safe check, so two tags with null text and the same colour are equal.
        return Integer.valueOf(statusTag.mStatusColour).equals(Integer.valueOf(mStatusColour)) &&
                Objects.equals(statusTag.mStatusString, mStatusString);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mStatusColour, mStatusString);
    }
}

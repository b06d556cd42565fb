/*
 * Supplies the fixed choices for the minimum and maximum price pickers as display strings, built
 * once when the single enum instance is created. Both lists share their first 22 entries in the
 * same order, from "Any" up to "$3,000", so an index picked in one list names the same price in
 * the other. Only the maximum list adds a final open-ended "$3,000+", giving it 23 entries.
 */
package au.com.evtevik.model;

import java.util.ArrayList;

public enum RentSharePrices {
    INSTANCE;

    private final ArrayList<String> minPrices = new ArrayList<>();

    private final ArrayList<String> maxPrices;

    RentSharePrices(){
        minPrices.add("Any");
        minPrices.add("$100");
        minPrices.add("$150");
        minPrices.add("$200");
        minPrices.add("$250");
        minPrices.add("$300");
        minPrices.add("$350");
        minPrices.add("$400");
        minPrices.add("$450");
        minPrices.add("$500");
        minPrices.add("$550");
        minPrices.add("$600");
        minPrices.add("$650");
        minPrices.add("$700");
        minPrices.add("$750");
        minPrices.add("$800");
        minPrices.add("$850");
        minPrices.add("$900");
        minPrices.add("$950");
        minPrices.add("$1,000");
        minPrices.add("$2,000");
        minPrices.add("$3,000");

        maxPrices = new ArrayList<>();
        maxPrices.add("Any");
        maxPrices.add("$100");
        maxPrices.add("$150");
        maxPrices.add("$200");
        maxPrices.add("$250");
        maxPrices.add("$300");
        maxPrices.add("$350");
        maxPrices.add("$400");
        maxPrices.add("$450");
        maxPrices.add("$500");
        maxPrices.add("$550");
        maxPrices.add("$600");
        maxPrices.add("$650");
        maxPrices.add("$700");
        maxPrices.add("$750");
        maxPrices.add("$800");
        maxPrices.add("$850");
        maxPrices.add("$900");
        maxPrices.add("$950");
        maxPrices.add("$1,000");
        maxPrices.add("$2,000");
        maxPrices.add("$3,000");
        maxPrices.add("$3,000+");
    }
    /**
     * Returns the list itself, so a change made by one caller is seen by every later caller of
     * this shared instance.
     */
    public ArrayList<String> getMaxPrices() {
        return maxPrices;
    }

    public ArrayList<String> getMinPrices() {
        return minPrices;
    }
}

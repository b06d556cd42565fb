/*
 * Holds the fixed price labels of the buy price filter in one shared instance, built once by the
 * constructor. The minimum list has 34 labels, from "Any" up to "$7.5m". The maximum list copies
 * the minimum list and adds "$7.5m+" as a 35th label, so index i names the same label in both
 * lists for i below 34. Both getters return the lists themselves, so a change made by one caller
 * is seen by every other caller.
 */
package au.com.evtevik.model;

import java.util.ArrayList;

/**
 * A single shared instance holding the buy price choices, the steps of the price filter. The
 * maximum list ends with an open-ended "$7.5m+".
 */
public enum BuyPrices {
    INSTANCE;

    private final ArrayList<String> minPrices = new ArrayList<>();

    private final ArrayList<String> maxPrices = new ArrayList<>();

    BuyPrices() {
        // The steps are $50,000 up to $950,000, then $100,000 up to $2m, then $3m, $4m, $5m and
        // $7.5m.
        minPrices.add("Any");
        minPrices.add("$100,000");
        minPrices.add("$150,000");
        minPrices.add("$200,000");
        minPrices.add("$250,000");
        minPrices.add("$300,000");
        minPrices.add("$350,000");
        minPrices.add("$400,000");
        minPrices.add("$450,000");
        minPrices.add("$500,000");
        minPrices.add("$550,000");
        minPrices.add("$600,000");
        minPrices.add("$650,000");
        minPrices.add("$700,000");
        minPrices.add("$750,000");
        minPrices.add("$800,000");
        minPrices.add("$850,000");
        minPrices.add("$900,000");
        minPrices.add("$950,000");
        minPrices.add("$1m");
        minPrices.add("$1.1m");
        minPrices.add("$1.2m");
        minPrices.add("$1.3m");
        minPrices.add("$1.4m");
        minPrices.add("$1.5m");
        minPrices.add("$1.6m");
        minPrices.add("$1.7m");
        minPrices.add("$1.8m");
        minPrices.add("$1.9m");
        minPrices.add("$2m");
        minPrices.add("$3m");
        minPrices.add("$4m");
        minPrices.add("$5m");
        minPrices.add("$7.5m");
        // This copy must follow every minimum add; if it ran first, the maximum list would hold
        // only "$7.5m+".
        maxPrices.addAll(minPrices);
        maxPrices.add("$7.5m+");
    }

    public ArrayList<String> getMaxPrices() {
        return maxPrices;
    }

    public ArrayList<String> getMinPrices() {
        return minPrices;
    }
}

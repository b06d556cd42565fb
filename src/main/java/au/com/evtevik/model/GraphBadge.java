/*
 * Pairs each listing badge with a drawable resource and the title shown on it, and resolves badge
 * names from strings back to constants. Several badges share one drawable, so only the title tells
 * them apart.
 */
package au.com.evtevik.model;

import au.com.evtevik.R;

public enum GraphBadge {
   development(R.drawable.status_new_development, "NEW HOME"),
   isNew(R.drawable.status_new_and_new_price, "NEW"),
   newLand(R.drawable.status_new_development, "NEW LAND"),
   priceReduced(R.drawable.status_new_and_new_price, "NEW PRICE"),
   underOffer(R.drawable.status_offer_application, "OFFER"),
   underApplication(R.drawable.status_offer_application, "APPLICATION"),
   sold(R.drawable.status_sold_and_withdrawn, "SOLD"),
   rented(R.drawable.status_sold_and_withdrawn, "RENTED"),
   overFiftyFiveEnabled(R.drawable.status_age_tag, "OVER 55'S"),
   overSixtyEnabled(R.drawable.status_age_tag, "OVER 60'S"),
   featuredProperty(R.drawable.status_featured, "FEATURED"),
   propertyOfTheWeek(R.drawable.status_featured, "PROPERTY OF THE WEEK"),
   fullyFurnished(R.drawable.status_new_and_new_price, "FURNISHED"),
   displayHome(R.drawable.status_new_and_new_price, "DISPLAY HOME"),
   topSpot(R.drawable.status_featured, "TOP SPOT");

   public static final Companion Companion = new Companion();
   /**
    * Holds an R.drawable resource id from the constants above.
    */
   private final int backgroundColour;
   private final String displayTitle;

   private GraphBadge(int backgroundColour, String displayTitle) {
      this.backgroundColour = backgroundColour;
      this.displayTitle = displayTitle;
   }

   /**
    * Delegates to Companion so callers can use either form.
    */
   public static final GraphBadge getGraphBadgesForString(String graphBadgesString) {
      return Companion.getGraphBadgesForString(graphBadgesString);
   }

   public final int getBackgroundColour() {
      return this.backgroundColour;
   }

   public final String getDisplayTitle() {
      return this.displayTitle;
   }

   public static final class Companion {
      private Companion() {
      }

      public final GraphBadge getGraphBadgesForString(String graphBadgesString) {
         for (GraphBadge graphBadge : GraphBadge.values()) {
            // Tested in declaration order, and the first constant whose name matches, ignoring case, wins.
            if (graphBadgesString.equalsIgnoreCase(graphBadge.name())) {
               return graphBadge;
            }
         }
         // The constant for "new" is named isNew, so "new" never matches by name; this fallback
         // maps it, in any case, to isNew. For example, "SOLD" matches sold by name, while "New"
         // misses every name, lowercases to "new" and returns isNew. A null string throws
         // NullPointerException at equalsIgnoreCase above, and any other unknown string returns
         // null.
         String lowerCase = graphBadgesString.toLowerCase();
         if ("new".equals(lowerCase)) {
            return GraphBadge.isNew;
         }
         return null;
      }
   }
}

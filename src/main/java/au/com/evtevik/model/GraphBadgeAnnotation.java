/*
 * Pairs a GraphBadge with the text to show on it, defaulting the text to the badge's display
 * title, and carries both through a Parcel as badge name then text.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class GraphBadgeAnnotation implements Parcelable {
   public static final CREATOR CREATOR = new CREATOR();
   private GraphBadge badge;
   private String overrideText;

   public static final class CREATOR implements Creator<GraphBadgeAnnotation> {
      private CREATOR() {
      }

      @Override
      public GraphBadgeAnnotation createFromParcel(Parcel parcel) {
         return new GraphBadgeAnnotation(parcel);
      }

      @Override
      public GraphBadgeAnnotation[] newArray(int size) {
         return new GraphBadgeAnnotation[size];
      }
   }

   /**
    * A no-argument annotation shows the isNew badge with empty text rather than the badge's title.
    */
   public GraphBadgeAnnotation() {
      this.badge = GraphBadge.isNew;
      this.overrideText = "";
   }

   public GraphBadgeAnnotation(GraphBadge graphBadge, String overrideText) {
      this.badge = graphBadge;
      // Only null falls back to the title; an empty string is kept, so passing "" shows no text. A
      // null badge with null text throws NullPointerException.
      if (overrideText == null) {
         overrideText = graphBadge.getDisplayTitle();
      }
      this.overrideText = overrideText;
   }

   public GraphBadgeAnnotation(Parcel parcel) {
      GraphBadge graphBadge = GraphBadge.isNew;
      this.badge = graphBadge;
      this.overrideText = "";
      String defaultBadgeName = "new";
      String readString = parcel.readString();
      // A missing name is read as "new" and an unknown one falls back to isNew, so the badge is
      // never null after reading; names written by writeToParcel match exactly.
      GraphBadge graphBadgesForString = GraphBadge.Companion.getGraphBadgesForString(readString != null ? readString : defaultBadgeName);
      if (graphBadgesForString != null) {
         graphBadge = graphBadgesForString;
      }
      this.badge = graphBadge;
      // A null string comes back as null, as it was written.
      this.overrideText = parcel.readString();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public final GraphBadge getBadge() {
      return this.badge;
   }

   public final String getOverrideText() {
      return this.overrideText;
   }

   public final void setBadge(GraphBadge graphBadge) {
      this.badge = graphBadge;
   }

   public final void setOverrideText(String overrideText) {
      this.overrideText = overrideText;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // Throws NullPointerException if setBadge stored null.
      parcel.writeString(this.badge.name());
      parcel.writeString(this.overrideText);
   }
}

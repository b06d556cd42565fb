/*
 * Describes a property developer by name, logo and description, built empty, from a JSON element,
 * or from a Parcel. Name defaults to an empty string on every constructor path, while logo and
 * description stay null unless supplied. The Parcel constructor reads name, logo and description
 * in the order writeToParcel writes them.
 */
package au.com.evtevik.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;

public final class GraphDeveloper implements Parcelable {
   public static final CREATOR CREATOR = new CREATOR();
   private String description;
   private Uri logo;
   private String name;

   public static final class CREATOR implements Creator<GraphDeveloper> {
      private CREATOR() {
      }

      @Override
      public GraphDeveloper createFromParcel(Parcel parcel) {
         return new GraphDeveloper(parcel);
      }

      @Override
      public GraphDeveloper[] newArray(int size) {
         return new GraphDeveloper[size];
      }
   }

   public GraphDeveloper() {
      this.name = "";
   }

   public GraphDeveloper(Parcel parcel) {
      this.name = "";
      String name = "";
      // A null name read from the Parcel becomes "", so getName does not return null after a round
      // trip of a developer whose name was null.
      String readString = parcel.readString();
      if (readString != null) {
         name = readString;
      }
      this.name = name;
      // Uri's own class loader is passed so the platform can find Uri's Parcelable creator when
      // reading.
      this.logo = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
      this.description = parcel.readString();
   }

   public GraphDeveloper(JsonElement developerObject) {
      this.name = "";
      // A JSON null, array or primitive leaves every field at its default: name "", logo and
      // description null.
      if (developerObject.isJsonObject()) {
         JsonElement nameElement = developerObject.getAsJsonObject().get("name");
         // Each field is set only when its element exists and is not JSON null; otherwise its default
         // stays.
         if (!(nameElement == null || nameElement.isJsonNull())) {
            String nameString = nameElement.getAsString();
            setName(nameString);
         }
         JsonElement logoElement = developerObject.getAsJsonObject().get("logo");
         if (!(logoElement == null || logoElement.isJsonNull())) {
            // The logo string is parsed without validation, so any text becomes a Uri.
            setLogo(Uri.parse(logoElement.getAsString()));
         }
         JsonElement descriptionElement = developerObject.getAsJsonObject().get("description");
         if (descriptionElement != null && !descriptionElement.isJsonNull()) {
            setDescription(descriptionElement.getAsString());
         }
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public final String getDescription() {
      return this.description;
   }

   public final Uri getLogo() {
      return this.logo;
   }

   public final String getName() {
      return this.name;
   }

   public final void setDescription(String description) {
      this.description = description;
   }

   public final void setLogo(Uri uri) {
      this.logo = uri;
   }

   public final void setName(String name) {
      this.name = name;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.name);
      parcel.writeParcelable(this.logo, flags);
      parcel.writeString(this.description);
   }
}

/*
 * Holds one development record: a name, a tagline, links, cover, thumbnail and logo images, logo
 * colours, a builder and a developer (both GraphDeveloper), and a list of GraphDevelopmentChild
 * entries. It is filled either from a Gson JsonObject, whose keys are copied into fields through
 * the setters, or from a Parcel written by writeToParcel. Nested developer, builder and child
 * objects are built by their own JSON or Parcel constructors, so one top-level parse yields the
 * whole tree. The two colours start with fixed defaults and keep them unless a JSON logo object
 * supplies replacements.
 */
package au.com.evtevik.model;

import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public final class GraphDevelopment implements Parcelable {

    /**
     * Starts as an empty string rather than null. The Parcel constructor maps a null read back to
     * "", so callers of getId normally get "" when no id was supplied.
     */
    private String id = "";
    private String name;
    private String tagline;
    private Uri developmentUrl;
    private Uri developmentWebsite;
    private GraphDeveloper builder;
    private GraphDeveloper developer;
    private Uri coverImage;
    private Uri thumbNail;
    private Uri developmentImage;
    /**
     * These are the defaults used when the JSON has no logo colours. They are packed colour ints
     * as returned by Color.parseColor.
     */
    private int developmentForegroundColor = Color.parseColor("#3C475B");
    private int developmentBackgroundColor = Color.parseColor("#F5F6F7");
    /**
     * The field is final, so it is never replaced: both the JSON and Parcel constructors append to
     * this same list in place.
     */
    private final ArrayList<GraphDevelopmentChild> developmentChildren = new ArrayList<>();


    /**
     * constructor
     */
    public GraphDevelopment() {

    }

    /**
     * @return string
     */
    public final String getId() {
        return id;
    }

    /**
     * @param id string
     */
    public final void setId(@NonNull String id) {
        this.id = id;
    }

    /**
     * @return string
     */
    public final String getName() {
        return name;
    }

    /**
     * @param name string
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * @return string
     */
    public final String getTagline() {
        return tagline;
    }

    /**
     * @param tagline string
     */
    public final void setTagline(String tagline) {
        this.tagline = tagline;
    }

    /**
     * @return uri
     */
    public final Uri getDevelopmentUrl() {
        return developmentUrl;
    }

    /**
     * @param developmentUrl uri
     */
    public final void setDevelopmentUrl(Uri developmentUrl) {
        this.developmentUrl = developmentUrl;
    }

    /**
     * @return uri
     */
    public final Uri getDevelopmentWebsite() {
        return developmentWebsite;
    }

    /**
     * @param developmentWebsite uri
     */
    public final void setDevelopmentWebsite(Uri developmentWebsite) {
        this.developmentWebsite = developmentWebsite;
    }

    /**
     * @return GraphDeveloper
     */
    public final GraphDeveloper getBuilder() {
        return builder;
    }

    /**
     * @param builder GraphDeveloper
     */
    public final void setBuilder(GraphDeveloper builder) {
        this.builder = builder;
    }

    /**
     * @return GraphDeveloper
     */
    public final GraphDeveloper getDeveloper() {
        return developer;
    }

    /**
     * @param developer GraphDeveloper
     */
    public final void setDeveloper(GraphDeveloper developer) {
        this.developer = developer;
    }

    /**
     * @return uri
     */
    public final Uri getCoverImage() {
        return coverImage;
    }

    /**
     * @param coverImage uri
     */
    public final void setCoverImage(Uri coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * @return uri
     */
    public final Uri getThumbNail() {
        return thumbNail;
    }

    /**
     * @param thumbNail uri
     */
    public final void setThumbNail(Uri thumbNail) {
        this.thumbNail = thumbNail;
    }

    /**
     * @return uri
     */
    public final Uri getDevelopmentImage() {
        return developmentImage;
    }

    /**
     * @param developmentImage uri
     */
    public final void setDevelopmentImage(Uri developmentImage) {
        this.developmentImage = developmentImage;
    }

    /**
     * @return int
     */
    public final int getDevelopmentForegroundColor() {
        return developmentForegroundColor;
    }

    /**
     * @param developmentForegroundColor int
     */
    public final void setDevelopmentForegroundColor(int developmentForegroundColor) {
        this.developmentForegroundColor = developmentForegroundColor;
    }

    /**
     * @return java.util.ArrayList<GraphDevelopmentChild>
     */
    public final java.util.ArrayList<GraphDevelopmentChild> getDevelopmentChildren() {
        // Returns the live list, not a copy, so adding or removing through it changes this object
        // and what writeToParcel sends.
        return developmentChildren;
    }

    /**
     * @return int
     */
    public final int getDevelopmentBackgroundColor() {
        return developmentBackgroundColor;
    }

    /**
     * @param developmentBackgroundColor int
     */
    public final void setDevelopmentBackgroundColor(int developmentBackgroundColor) {
        this.developmentBackgroundColor = developmentBackgroundColor;
    }

    /**
     * Each key is copied only when present and of the expected JSON kind: a primitive for strings
     * and URIs, an object for nested records, an array for children. Anything else leaves the
     * field at its default. For example, "id": null is a JsonNull, not a primitive, so id stays
     * "".
     */
    public GraphDevelopment(@NonNull com.google.gson.JsonObject developmentObject) {
        if (developmentObject.isJsonObject()) {
            JsonElement el;
            if ((el = developmentObject.get("id")) != null && el.isJsonPrimitive()) {
                setId(el.getAsString());
            }
            if ((el = developmentObject.get("name")) != null && el.isJsonPrimitive()) {
                setName(el.getAsString());
            }
            if ((el = developmentObject.get("tagline")) != null && el.isJsonPrimitive()) {
                setTagline(el.getAsString());
            }
            if ((el = developmentObject.get("url")) != null && el.isJsonPrimitive()) {
                // Uri.parse builds the Uri from the string as given. It does not check that the
                // text is a well-formed address.
                setDevelopmentUrl(Uri.parse(el.getAsString()));
            }
            if ((el = developmentObject.get("website")) != null && el.isJsonPrimitive()) {
                setDevelopmentWebsite(Uri.parse(el.getAsString()));
            }
            if ((el = developmentObject.get("coverImage")) != null && el.isJsonPrimitive()) {
                setCoverImage(Uri.parse(el.getAsString()));
            }
            if ((el = developmentObject.get("thumbnail")) != null && el.isJsonPrimitive()) {
                setThumbNail(Uri.parse(el.getAsString()));
            }
            // Developer and builder use the same GraphDeveloper JSON constructor; only the key
            // differs.
            if ((el = developmentObject.get("developer")) != null && el.isJsonObject()) {
                final com.google.gson.JsonObject developerObject = el.getAsJsonObject();
                setDeveloper(new GraphDeveloper(developerObject));
            }
            if ((el = developmentObject.get("builder")) != null && el.isJsonObject()) {
                final com.google.gson.JsonObject builderObject = el.getAsJsonObject();
                setBuilder(new GraphDeveloper(builderObject));
            }
            // The logo object supplies three optional values: image, foregroundColour and
            // backgroundColour. Any that are absent or non-primitive leave the earlier value or
            // default in place.
            if ((el = developmentObject.get("logo")) != null && el.isJsonObject()) {

                if (el.getAsJsonObject().get("image") != null && el.getAsJsonObject().get("image").isJsonPrimitive()) {
                    setDevelopmentImage(Uri.parse(el.getAsJsonObject().get("image").getAsString()));
                }
                if (el.getAsJsonObject().get("foregroundColour") != null && el.getAsJsonObject().get("foregroundColour").isJsonPrimitive()) {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException for text it cannot parse, which ends construction
                    // with that exception.
                    setDevelopmentForegroundColor(Color.parseColor(el.getAsJsonObject().get("foregroundColour").getAsString()));
                }
                if (el.getAsJsonObject().get("backgroundColour") != null && el.getAsJsonObject().get("backgroundColour").isJsonPrimitive()) {
                    setDevelopmentBackgroundColor(Color.parseColor(el.getAsJsonObject().get("backgroundColour").getAsString()));
                }

            }
            // Children are appended in array order. Every element must be a JSON object, because
            // getAsJsonObject throws IllegalStateException for any other element.
            if ((el = developmentObject.get("children")) != null && el.isJsonArray()) {
                final com.google.gson.JsonArray childArray = el.getAsJsonArray();
                for (JsonElement jElement : childArray) {
                    getDevelopmentChildren().add(new GraphDevelopmentChild(jElement.getAsJsonObject()));
                }
            }
        }
    }


    /**
     * @param parcel source parcel
     */
    public GraphDevelopment(@NonNull Parcel parcel) {
        // Fields must be read in exactly the order writeToParcel writes them, so changing one
        // method means changing the other. readString yields null where a null string was written,
        // and that is mapped to "" to keep id non-null.
        String parcelId = parcel.readString();
        this.id = parcelId == null ? "" : parcelId;
        this.name = parcel.readString();
        this.tagline = parcel.readString();
        // readParcelable needs a class loader that can find the stored class. It returns null
        // where writeParcelable wrote null.
        this.developmentUrl = parcel.readParcelable(Uri.class.getClassLoader());
        this.developmentWebsite = parcel.readParcelable(Uri.class.getClassLoader());
        // Builder is read before developer to match the write order, even though the JSON
        // constructor handles developer first.
        this.builder = parcel.readParcelable(GraphDeveloper.class.getClassLoader());
        this.developer = parcel.readParcelable(GraphDeveloper.class.getClassLoader());
        this.coverImage = parcel.readParcelable(Uri.class.getClassLoader());
        this.thumbNail = parcel.readParcelable(Uri.class.getClassLoader());
        this.developmentImage = parcel.readParcelable(Uri.class.getClassLoader());
        this.developmentForegroundColor = parcel.readInt();
        this.developmentBackgroundColor = parcel.readInt();
        // readTypedList fills the existing final list, using the child CREATOR to build each
        // element.
        parcel.readTypedList(this.getDevelopmentChildren(), GraphDevelopmentChild.CREATOR);
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling. The nested class of
     * the same name has a private constructor, so this is its only instance.
     */
    public static final CREATOR CREATOR = new CREATOR();

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The write order here is the contract the Parcel constructor reads back. writeTypedList
        // stores no class names, so the reader must supply GraphDevelopmentChild.CREATOR.
        parcel.writeString(id);
        parcel.writeString(this.name);
        parcel.writeString(this.tagline);
        parcel.writeParcelable(this.developmentUrl, i);
        parcel.writeParcelable(this.developmentWebsite, i);
        parcel.writeParcelable(this.builder, i);
        parcel.writeParcelable(this.developer, i);
        parcel.writeParcelable(this.coverImage, i);
        parcel.writeParcelable(this.thumbNail, i);
        parcel.writeParcelable(this.developmentImage, i);
        parcel.writeInt(this.developmentForegroundColor);
        parcel.writeInt(this.developmentBackgroundColor);
        parcel.writeTypedList(this.getDevelopmentChildren());
    }

    public static final class CREATOR implements Parcelable.Creator<GraphDevelopment> {
        private CREATOR() {
        }

        @Override
        public GraphDevelopment createFromParcel(Parcel in) {
            return new GraphDevelopment(in);
        }

        @Override
        public GraphDevelopment[] newArray(int size) {
            // Per the Parcelable.Creator contract, this returns an array of the given size with
            // every slot null.
            return new GraphDevelopment[size];
        }
    }
}

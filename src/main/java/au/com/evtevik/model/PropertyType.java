/*
 * Holds one property type as a display name, a search title and a comma-separated id string, and
 * carries them across Parcels. The constructor splits the id string into an array once. equals and
 * hashCode both use all four fields, so separately built instances with the same values are
 * interchangeable in collections.
 */
package au.com.evtevik.model;

import util.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

/**
 * Simple model class to hold property type data.
 */
public class PropertyType implements Parcelable {

    private String name;
    private String identifier;
    /**
     * The identifier split on commas; null when the constructor received a null identifier.
     */
    private String[] jsonIdentifier;
    private String elasticTitle;


    public static final Creator<PropertyType> CREATOR = new Creator<PropertyType>() {
        @Override
        public PropertyType createFromParcel(Parcel in) {
            return new PropertyType(in);
        }

        @Override
        public PropertyType[] newArray(int size) {
            return new PropertyType[size];
        }
    };

    /**
     * Argument order is name, search title, identifier, which differs from the field order. For
     * "2,15,18,19" the array becomes {"2","15","18","19"}, and a single id such as "5" gives a
     * one-element array.
     */
    public PropertyType(String name, String elasticTitle, String identifier) {
        this.name = name;
        this.identifier = identifier;
        this.elasticTitle = elasticTitle;

        if(identifier != null) {
            this.jsonIdentifier = this.identifier.split(",");
        }
    }

    private PropertyType(Parcel in){

        name = in.readString();
        identifier = in.readString();
        // The array is written and read as a whole, so the restored array is the one that was
        // written, not a new split of identifier.
        jsonIdentifier = in.createStringArray();
        elasticTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.identifier);
        dest.writeStringArray(this.jsonIdentifier);
        dest.writeString(this.elasticTitle);
    }

    public static Creator<PropertyType> getCreator() {
        return CREATOR;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof PropertyType)){
            return false;
        }
        PropertyType type = (PropertyType) obj;
        return StringUtils.areEqual(type.getElasticTitle(),getElasticTitle()) &&
                StringUtils.areEqual(type.getIdentifier(),getIdentifier()) &&
                Arrays.equals(type.getJsonIdentifier(),getJsonIdentifier()) &&
                StringUtils.areEqual(type.getName(),getName());
    }

    public String getElasticTitle() {
        return this.elasticTitle;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String[] getJsonIdentifier() {
        return this.jsonIdentifier;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Built from the same four values that equals compares, with the array hashed by content, so
     * equal instances hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getElasticTitle(),getIdentifier(),Arrays.hashCode(getJsonIdentifier()),getName());
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name + " " + this.identifier + " " + this.jsonIdentifier + " " + this.elasticTitle;
    }
}

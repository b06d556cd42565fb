/*
 * Holds a saved search's name, type, timestamps, parameters and map view, and turns the parameters
 * and the stored view string into display text and map positions. The view string comes in two
 * forms: three pipe-separated numbers, or JSON written by serialiseViewParameters. getCentroid,
 * getZoomLevel and getSavedDrawnList each split the string the same way to choose between the two
 * forms, and fall back to fixed defaults when it is null. Equality and hashing cover the same
 * eight fields, while parcelling carries only the database id.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

/**
 * Represents a saved search that a user can interact with
 */

@Deprecated
public class MySearch implements Parcelable
{
    private Date createdDate;
    private Date updatedDate;
    private BaseSearchParameters parameters;
    private String searchName;
    private boolean isMapViewSearch;
    private String viewParameters;
    private SearchType searchType;
    private long dbId;

    public MySearch()
    {

    }

    /**
     * Restores only the id, so a search rebuilt from a parcel has a null name, type, dates,
     * parameters and view string, and a false map flag.
     */
    private MySearch(Parcel in)
    {
        this.dbId = in.readLong();
    }

    /**
     * Returns "" when there are no parameters. A null, empty or "Any" description, in any letter
     * case, becomes the fixed any-beds text, so "ANY" and "" both give that text.
     */
    public String getParameterDescription()
    {
        if (this.parameters == null)
            return "";

        String description = parameters.getSearchDescription();
        if (description == null || description.length() == 0 || description.equalsIgnoreCase("Any"))
            description = ANY_BEDS_ANY_BATHS_ANY_PARKING;

        return description;
    }

    /**
     * Uses the same fallback rules as getParameterDescription, with the any-price text as the
     * replacement.
     */
    public String getPrettyPriceString()
    {
        if (this.parameters == null)
            return "";

        String priceString = parameters.getPrettyPriceString();
        if (priceString == null || priceString.length() == 0 || priceString.equalsIgnoreCase("Any"))
            priceString = ANY_PRICE;

        return priceString;
    }

    public Date getCreatedDate()
    {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate)
    {
        this.createdDate = createdDate;
    }

    public Date getUpdatedDate()
    {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate)
    {
        this.updatedDate = updatedDate;
    }

    public BaseSearchParameters getParameters()
    {
        return parameters;
    }

    public void setParameters(BaseSearchParameters parameters)
    {
        this.parameters = parameters;
    }

    public String getSearchName()
    {
        return searchName;
    }

    public void setSearchName(String searchName)
    {
        this.searchName = searchName;
    }

    public SearchType getSearchType()
    {
        return searchType;
    }

    public void setSearchType(SearchType searchType)
    {
        this.searchType = searchType;
    }

    public String getViewParameters()
    {
        return viewParameters;
    }

    public void setViewParameters(String viewParameters)
    {
        this.viewParameters = viewParameters;
    }

    public boolean isMapViewSearch()
    {
        return isMapViewSearch;
    }

    public void setMapViewSearch(boolean mapViewSearch)
    {
        isMapViewSearch = mapViewSearch;
    }

    @Override
    public boolean equals(Object o)
    {
        // Objects.equals lets two null fields match each other. hashCode must keep hashing exactly
        // these fields so that HashSet and HashMap behave.
        if (o instanceof MySearch)
        {
            MySearch ms = (MySearch) o;
            return (
                    Objects.equals(this.searchName, ms.searchName)
                            && Objects.equals(this.searchType, ms.searchType)
                            && Objects.equals(this.createdDate, ms.createdDate)
                            && Objects.equals(this.updatedDate, ms.updatedDate)
                            && Objects.equals(this.viewParameters, ms.viewParameters)
                            && this.isMapViewSearch == ms.isMapViewSearch
                            && this.dbId == ms.dbId
                            && Objects.equals(this.parameters, ms.parameters)
            );
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.searchName, this.searchType, this.createdDate, this.updatedDate, this.viewParameters, this.isMapViewSearch, this.dbId, this.parameters);
    }

    /**
     * A string that splits into exactly three parts is read as latitude, longitude and zoom, so
     * "-33.9|151.2|14" gives the point (-33.9, 151.2); any other string is parsed as
     * ViewSearchParams JSON. Non-numeric parts throw NumberFormatException and malformed JSON
     * makes Gson throw, so the stored string must be in one of the two forms. A null string, or
     * JSON that Gson maps to null, keeps the fixed default point.
     */
    public LatLng getCentroid()
    {
        Gson gson = new Gson();
        LatLng centroid = new LatLng(-33.865143, 151.209900);

        if (viewParameters != null)
        {
            // check the format
            String[] args = viewParameters.split(REGULAR_EXPRESSION);
            if (args.length == 3)
            {
                double lat = Double.parseDouble(args[0]);
                double lon = Double.parseDouble(args[1]);

                centroid = new LatLng(lat, lon);
            }
            else
            {
                ViewSearchParams viewSearchParams = gson.fromJson(viewParameters, ViewSearchParams.class);
                if (viewSearchParams != null)
                {
                    double latitude = viewSearchParams.getLatitude();
                    double longitude = viewSearchParams.getLongitude();
                    centroid = new LatLng(latitude, longitude);
                }
            }
        }
        return centroid;
    }

    /**
     * Uses the same split test as getCentroid: "-33.9|151.2|14" yields 14.0, JSON yields its zoom
     * field, and a null string keeps 13.
     */
    public float getZoomLevel()
    {
        Gson gson = new Gson();
        float zoom = 13.0f;

        if (viewParameters != null)
        {
            // check the format
            String[] args = viewParameters.split(REGULAR_EXPRESSION);
            if (args.length == 3)
            {
                zoom = Float.parseFloat(args[2]);
            }
            else
            {
                ViewSearchParams viewSearchParams = gson.fromJson(viewParameters, ViewSearchParams.class);
                if (viewSearchParams != null)
                {
                    zoom = viewSearchParams.getZoom();
                }
            }
        }
        return zoom;
    }

    /**
     * The three-part form holds no drawn shape and yields an empty list, so only the JSON form can
     * return points.
     */
    public ArrayList<LatLng> getSavedDrawnList()
    {
        Gson gson = new Gson();
        ArrayList<LatLng> latLngs = new ArrayList<>();
        if (viewParameters != null)
        {
            // check the format
            String[] args = viewParameters.split(REGULAR_EXPRESSION);

            if (args.length == 3)
            {
                //Nothing to do here, just return the empty list
            }
            else
            {
                ViewSearchParams viewSearchParams = gson.fromJson(viewParameters, ViewSearchParams.class);
                if (viewSearchParams != null)
                {
                    latLngs = viewSearchParams.getDrawLatLongs();
                }
            }
        }
        return latLngs;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Any field written here must be read back in the same order by the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeLong(this.dbId);
    }

    /**
     * Produces the JSON form that the three view readers parse in their else branches. latLng must
     * be non-null.
     */
    public static String serialiseViewParameters(LatLng latLng, ArrayList<LatLng> drawList, float zoom)
    {
        ViewSearchParams viewSearchParams = new ViewSearchParams();
        Gson gson = new Gson();

        viewSearchParams.setLatitude(latLng.latitude);
        viewSearchParams.setLongitude(latLng.longitude);
        viewSearchParams.setZoom(zoom);
        viewSearchParams.setDrawLatLongs(drawList);

        return gson.toJson(viewSearchParams);
    }

    /**
     * For a drawn area of the given shape type: the view is centred on the middle of the points'
     * bounds.
     */
    public static String serialiseViewParameters(int shapeType, ArrayList<LatLng> drawList, float zoom)
    {
        // The centre is the middle of the points' bounding box, so points (0, 0) and (2, 4) give
        // (1, 2). An empty drawList makes build throw IllegalStateException, and a null one throws
        // NullPointerException in the loop.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LatLng point : drawList) {
            bounds.include(point);
        }
        return serialiseViewParameters(bounds.build().getCenter(), drawList, zoom);
    }

    /**
     * Android calls this to rebuild instances from a Parcel; it delegates to the private
     * constructor, so only the id comes back.
     */
    public static final Creator<MySearch> CREATOR = new Creator<MySearch>()
    {
        @Override
        public MySearch createFromParcel(Parcel in)
        {
            return new MySearch(in);
        }

        @Override
        public MySearch[] newArray(int size)
        {
            return new MySearch[size];
        }
    };

    public long getDbId()
    {
        return dbId;
    }

    public void setDbId(long dbId)
    {
        this.dbId = dbId;
    }

    /**
     * The pipe is escaped because a bare "|" in a regular expression matches the empty string.
     * That would split between every character and break the three-part test.
     */
    private static final String REGULAR_EXPRESSION = "\\|";
    private static final String ANY_BEDS_ANY_BATHS_ANY_PARKING = "Any beds, Any baths, Any parking";
    private static final String ANY_PRICE = "Any Price";
    private static final String EMPTY_STRING = "";
}

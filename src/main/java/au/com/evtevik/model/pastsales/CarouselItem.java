/*
 * Holds one carousel entry: an image URL, date and caption filled by Gson from the JSON keys url,
 * imageDate and caption, plus optional video and virtual-tour URLs and a tour referer. The kind of
 * media is worked out from which URLs are set. A non-empty tour URL makes isThreeDimTour true, a
 * non-empty video URL makes isVideo true, and isImage holds only when neither is set. The object
 * travels between Android components as a Parcelable. writeToParcel and the private parcel
 * constructor must use the same order for its six strings.
 */
package au.com.evtevik.model.pastsales;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import util.StringUtils;

/**
 * This class represents carousel images.
 */
public class CarouselItem implements Parcelable {

    /**
     * Pieces of the label built by getImageLabelString; OPEN_BRACKET carries the leading space
     * that separates the caption from the bracketed date.
     */
    private static final String CLOSE_BRACKET = ")";
    private static final String EMPTY_STRING = "";
    private static final String OPEN_BRACKET = " (";

    public static Parcelable.Creator<CarouselItem> getCreator() {
        return CREATOR;
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild items through the private parcel
     * constructor; getCreator returns this same instance.
     */
    public static final Parcelable.Creator<CarouselItem> CREATOR = new Parcelable.Creator<CarouselItem>() {
        public CarouselItem createFromParcel(Parcel in) {
            return new CarouselItem(in);
        }

        public CarouselItem[] newArray(int size) {
            return new CarouselItem[size];
        }
    };

    @SerializedName("caption")
    private String imageCaption;
    @SerializedName("imageDate")
    private String imageDate;
    @SerializedName("url")
    private String imageURL;
    /**
     * These three fields carry no SerializedName, so Gson matches them by field name under its
     * default naming policy.
     */
    private String videoUrl;
    private String virtualTourUrl;
    private String virtualTourReferer;

    /**
     *
     * Private constructor for re-creating our object from a parcel.
     * @param in - the parcel.
     */
    private CarouselItem(Parcel in) {
        // Must read in exactly the order writeToParcel writes: URL, date, caption, video, tour
        // URL, referer.
        imageURL = in.readString();
        imageDate = in.readString();
        imageCaption = in.readString();
        videoUrl = in.readString();
        virtualTourUrl = in.readString();
        virtualTourReferer = in.readString();
    }

    /**
     * Parameter constructor.
     *
     * @param imageUrl     The image URL.
     * @param date The image date.
     * @param caption The image caption.
     */
    public CarouselItem(final String imageUrl, final String date, final String caption) {
        imageURL = imageUrl;
        imageDate = date;
        imageCaption = caption;
    }

    private String getCaption() {
        return imageCaption;
    }

    private String getImageDate() {
        return imageDate;
    }

    /**
     * clone. Easy way to create a shallow copy of this object.
     * @return CarouselItem - the clone.
     */
    @Override
    public CarouselItem clone() {
        // The copy is built from URL, date and caption only, so its video and tour fields start
        // null and its isImage is true.
        return new CarouselItem(this.getImageURL(),this.getImageDate(),this.getCaption());
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The result depends on which of caption and date are non-null and non-empty. With caption
     * "Kitchen" and date "D" it returns "Kitchen (D)". With only the caption it returns "Kitchen",
     * with only the date it returns "D", and with neither it returns an empty string, never null.
     */
    public String getImageLabelString() {

        // To return Caption (Image Date)
        if ((imageCaption != null) && (imageCaption.length() > 0)) {
            if ((imageDate != null) && (imageDate.length() > 0)) {
                return imageCaption + OPEN_BRACKET + imageDate + CLOSE_BRACKET;
            } else {
                return imageCaption;
            }
        } else {
            if ((imageDate != null) && (imageDate.length() > 0)) {
                return imageDate;
            } else {
                return EMPTY_STRING;
            }
        }
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVirtualTourReferer() {
        return virtualTourReferer;
    }

    public String getVirtualTourUrl() {
        return virtualTourUrl;
    }

    /**
     * True only when isThreeDimTour and isVideo are both false.
     */
    public boolean isImage() {
        return !isThreeDimTour() && !isVideo();
    }

    public boolean isThreeDimTour() {
        return StringUtils.isNotEmpty(virtualTourUrl);
    }

    public boolean isVideo() {
        return StringUtils.isNotEmpty(videoUrl);
    }

    /**
     * Simple setter for image caption.
     *
     * @param caption - caption text.
     */
    public void setCaption(final String caption) {
        imageCaption = caption;
    }

    /**
     * Simple setter for imageURL.
     *
     * @param URL - imageURL.
     */
    public void setImageURL(final String URL) {
        imageURL = URL;
    }

    public void setVideoUrl(final String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVirtualTourReferer(final String virtualTourReferer) {
        this.virtualTourReferer = virtualTourReferer;
    }

    public void setVirtualTourUrl(final String virtualTourUrl) {
        this.virtualTourUrl = virtualTourUrl;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the parcel format that the private constructor reads back.
        out.writeString(imageURL);
        out.writeString(imageDate);
        out.writeString(imageCaption);
        out.writeString(videoUrl);
        out.writeString(virtualTourUrl);
        out.writeString(virtualTourReferer);
    }
}

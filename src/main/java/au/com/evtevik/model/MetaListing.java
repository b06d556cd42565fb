/*
 * Wraps one row of a mixed listing list: most constructors store their argument in a field of its
 * own, the is-methods tell rows apart by checking which field is non-null, and the getters hand
 * the stored object back. newMetaList turns a plain list of listings into these rows, and can send
 * development listings to their own field. Apart from inspectionPlannerProperty, which has a
 * setter, the fields are fixed once the object is built. Scan-and-find rows read their text from
 * state kept on the shared enum constants, not on the row.
 */
package au.com.evtevik.model;

import app.obdavik.ObdaVikMessageItem;

import analytics.TimesCountListItem;
import analytics.EmptyStub;
import analytics.ObdaVikClient;
import au.com.evtevik.EmptyMarker;
import au.com.evtevik.model.research.Locality;
import app.ads.GoogleAdView;

import android.text.SpannableStringBuilder;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class MetaListing {
    private Listing propertyListing;
    private GoogleAdView adView;
    /**
     * Public and read by isTopSpot at call time, so assigning any non-null list from outside makes
     * the row report as a top spot.
     */
    public List<Listing> topSpots;
    private DevListing devListing;
    private TimesCountListItem timesCountListItem;
    private EmptyMarker timesHeaderListItem;
    private ObdaVikClient notificationOnboarding;
    private OpenTimesSlot slotTimesListItem;
    private ObdaVikMessageItem model;
    /**
     * Defaults to false, and only the two-argument constructor that also takes map bounds can set
     * it.
     */
    private boolean isSuburbInsights = false;
    private boolean isBuildToRentResultsIncluded = false;
    private InspectionPlannerOnboardingListItem inspectionPlannerOnboardingListItem;
    private boolean inspectionPlannerProperty = false;
    /**
     * Both enum fields stay null unless their own constructor ran, so the equality checks below
     * are false for every other row.
     */
    private EMPTY_LIST_ITEM emptyEnumListItem = null;
    private SCAN_AND_FIND_ENUM scanAndFindEnum = null;
    private EmptyStub schoolSearchOnboardingCard;
    private School school;
    private Locality locality;
    private LatLngBounds latLngBounds;

    public MetaListing() {
    }

    public static ArrayList<MetaListing> newMetaList(List<Listing> list) {
        return MetaListing.newMetaList(list, true);
    }

    /**
     * A null input list yields an empty list, not null.
     */
    public static ArrayList<MetaListing> newMetaList(List<Listing> list, boolean unwrapList) {

        ArrayList<MetaListing> metaList = new ArrayList<MetaListing>();
        if (list == null)
            return metaList;
        if (unwrapList) {
            for (Listing listing : list) {

                // The cast gives the value the static type DevListing, which makes the compiler
                // choose the DevListing constructor, so the row answers isDevelopmentListing and
                // returns "" from getListingId. It requires every listing that reports
                // isADevListing to really be a DevListing instance, and a null element throws a
                // NullPointerException here.
                if (listing.isADevListing()) {
                    DevListing devListing = (DevListing) listing;
                    metaList.add(new MetaListing(devListing));
                } else {
                    metaList.add(new MetaListing(listing));
                }
            }
        } else {
            // Without unwrapping, every listing is stored as a property listing, development
            // listings included.
            for (Listing listing : list) {
                metaList.add(new MetaListing(listing));
            }
        }
        return metaList;
    }

    public MetaListing(OpenTimesSlot openTimesSlot) {
        this.slotTimesListItem = openTimesSlot;
    }

    public MetaListing(EMPTY_LIST_ITEM emptyListItem) {
        this.emptyEnumListItem = emptyListItem;
    }

    public MetaListing(SCAN_AND_FIND_ENUM scanAndFind) {
        this.scanAndFindEnum = scanAndFind;
    }

    public MetaListing(School school) {
        this.school = school;
    }

    public MetaListing(EmptyStub schoolSearchOnboardingCard) {
    }

    public MetaListing(Locality locationProfile) {
        this.locality = locationProfile;
    }

    /**
     * Stores the flag and the bounds together. getLatLngBounds returns null for a row built any
     * other way.
     */
    public MetaListing(boolean isSuburbInsights, LatLngBounds latLngBounds) {
        this.isSuburbInsights = isSuburbInsights;
        this.latLngBounds = latLngBounds;
    }

    public MetaListing(boolean isBuildToRentResultsIncluded) {
        this.isBuildToRentResultsIncluded = isBuildToRentResultsIncluded;
    }

    public MetaListing(InspectionPlannerOnboardingListItem onboardingListItem) {
        this.inspectionPlannerOnboardingListItem = onboardingListItem;
    }

    public MetaListing(EmptyMarker openTimesHeader) {
    }

    public MetaListing(ObdaVikMessageItem obdaVikNotificationModel) {
        this.model = obdaVikNotificationModel;
    }

    public MetaListing(List<Listing> topspotListings) {
        this.topSpots = topspotListings;
    }

    public MetaListing(Listing listing) {
        this.propertyListing = listing;
    }

    public boolean isSuburbInsights() {
        return isSuburbInsights;
    }

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    public MetaListing(DevListing devListing) {
        this.devListing = devListing;
    }

    public MetaListing(ObdaVikClient notificationOnboarding) {
    }

    public MetaListing(TimesCountListItem timesCountListItem) {
    }

    public MetaListing(GoogleAdView adView) {
        this.adView = adView;

    }

    public DevListing getDevListing() {
        return devListing;
    }

    public OpenTimesSlot getOpenTimesSlot() {
        return slotTimesListItem;
    }

    public boolean isEmptySearchScreen() {
        return this.emptyEnumListItem == EMPTY_LIST_ITEM.SEARCH_SCREEN;
    }

    public boolean isEmptyNewListings() {
        return this.emptyEnumListItem == EMPTY_LIST_ITEM.NEW_LISTINGS;
    }

    public boolean isScanAndFindHeader() {
        return this.scanAndFindEnum == SCAN_AND_FIND_ENUM.HEADER;
    }

    public boolean isScanAndFindFooter() {
        return this.scanAndFindEnum == SCAN_AND_FIND_ENUM.FOOTER;
    }

    /**
     * Returns null until setText has been called on that constant. On a row not built from a
     * SCAN_AND_FIND_ENUM it throws a NullPointerException, because textOf dereferences the null
     * constant, so call it only after isScanAndFindHeader or isScanAndFindFooter is true.
     */
    public SpannableStringBuilder getScanAndFindText() {
        return SCAN_AND_FIND_ENUM.textOf(this.scanAndFindEnum);
    }

    public enum EMPTY_LIST_ITEM {SEARCH_SCREEN, NEW_LISTINGS}

    public boolean isDevelopmentListing() {
        return this.devListing != null;
    }

    public boolean isTimesSlot() {
        return this.slotTimesListItem != null;
    }

    public List<Listing> getTopSpots() {
        return topSpots;
    }

    public boolean isInspectionPlannerProperty() {
        return inspectionPlannerProperty;
    }

    public void setInspectionPlannerProperty(boolean inspectionPlannerProperty) {
        this.inspectionPlannerProperty = inspectionPlannerProperty;
    }

    /**
     * True for any non-null list, including an empty one.
     */
    public boolean isTopSpot() {
        return (topSpots != null);

    }

    public boolean isBuildToRentResultsIncluded() {
        return (isBuildToRentResultsIncluded);
    }

    public boolean isInspectionOnboarding() {
        return inspectionPlannerOnboardingListItem != null;
    }

    /**
     * Gives "" instead of null for every row without a property listing, including the
     * development-listing rows that newMetaList produces.
     */
    public String getListingId() {
        if (propertyListing == null)
            return "";
        return propertyListing.getListingId();
    }

    /**
     * Covers both branches of newMetaList, since a development listing can land in devListing
     * instead of propertyListing.
     */
    public boolean isAnyTypeOfListing() {
        return (propertyListing != null || devListing != null);
    }

    public Listing getPropertyListing() {
        return this.propertyListing;
    }

    /**
     * Checks only four fields, so rows built from a development listing, school, locality, time
     * slot, message or enum still count as empty.
     */
    public boolean isEmpty() {
        return (propertyListing == null && adView == null && topSpots == null && inspectionPlannerOnboardingListItem == null);
    }

    public boolean isOpenTimesHeader() {
        return false;
    }

    public boolean isTimesCount() {
        return false;
    }

    public boolean isNotificationOnboarding() {
        return false;
    }

    public boolean isGoogleAds() {
        return adView != null;
    }

    public boolean isSchoolSearchOnboarding() {
        return false;
    }

    public boolean isLocationProfile() {
        return this.locality != null;
    }

    public boolean isSchool() {
        return this.school != null;
    }

    public TimesCountListItem getTimesHeader() {
        return null;
    }

    public EmptyMarker getOpenTimesHeaderItem() {
        return null;
    }

    public School getSchool() {
        return school;
    }

    public GoogleAdView getGoogleAdView() {
        return this.adView;
    }

    public Locality getLocationProfile() {
        return this.locality;
    }

    public boolean isPropertyListing() {
        return propertyListing != null;
    }

    public boolean isObdaVikNotificationMessageCard() {
        return model != null;
    }

    public ObdaVikMessageItem getObdaVikNotificationModel() {
        return model;
    }

    /**
     * Each enum constant is a single shared instance, so text set on HEADER or FOOTER is seen by
     * every row that uses that constant and stays until it is replaced.
     */
    public enum SCAN_AND_FIND_ENUM {
        FOOTER, HEADER;

        private SpannableStringBuilder text;

        /**
         * Package-level helper for getScanAndFindText, with no null check on its argument.
         */
        static SpannableStringBuilder textOf(SCAN_AND_FIND_ENUM scan_and_find_enum) {
            return scan_and_find_enum.text;
        }

        public SpannableStringBuilder getText() {
            return text;
        }

        public void setText(SpannableStringBuilder text) {
            this.text = text;
        }
    }

}

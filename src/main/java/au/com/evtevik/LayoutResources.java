/*
 * Exposes layout resource ids from R.layout as static fields. camelCase fields such as
 * priceRangeDialog hold the id of the snake_case layout, here price_range_dialog, while the
 * enquiry fields keep the resource's own name.
 */
package au.com.evtevik;

/**
 * Resource ids, each with its value from R.
 */
public final class LayoutResources {
    public static int disclaimerItem = R.layout.disclaimer_item;
    /**
     * The comments field and the input field are two separate layouts.
     */
    public static int enquiry_comments_field = R.layout.enquiry_comments_field;
    public static int enquiry_input_field = R.layout.enquiry_input_field;
    public static int notificationResultsLayout = R.layout.notification_results_layout;
    public static int priceRangeDialog = R.layout.price_range_dialog;
    public static int propertyTypeDialog = R.layout.property_type_dialog;
    public static int propertyTypeItem = R.layout.property_type_item;
    public static int ratingItem = R.layout.rating_item;
    public static int schoolLayout = R.layout.school_layout;
    public static int segmentControlLayout = R.layout.segment_control_layout;
    public static int statusCardItem = R.layout.status_card_item;
}

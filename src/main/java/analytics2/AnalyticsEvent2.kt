/*
 * Maps each tracked user action to the GA4 event name string that AnalyticsTracker.trackEvent
 * sends, through eventName, to Firebase and to the local analytics log.
 */
package analytics2

/**
 * GA4 events, sent under their event names.
 */
enum class AnalyticsEvent2(val eventName: String) {
    CALENDAR_INSPECTION_ADD("calendar_inspection_add"),
    CALENDER_INSPECTION_REMOVE("calendar_inspection_remove"),
    FORM_SUBMIT("form_submit"),
    GALLERY_OPEN("gallery_open"),
    GENERATE_LEAD("generate_lead"),
    LOGIN("login"),
    SEARCH("search"),
    SELECT_CONTENT("select_content"),
    SHARE("share"),
    /**
     * The name that is sent is the eventName string, such as video_complete, and not the
     * constant's own name.
     */
    VIDEO_COMPLETED("video_complete"),
    VIDEO_PAUSED("video_pause"),
    VIDEO_START("video_start"),
    VIEW_MORE("view_more"),
    VIRTUAL_TOUR_VIEW("virtual_tour_view")
}

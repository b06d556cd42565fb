/*
 * Hands user actions off to other apps through Android intents: calendar events, the phone dialer,
 * email, map navigation, map search, commute directions and SMS. It also has two helpers that
 * strip currency and unit text from price strings. Most launchers first ask resolveActivity
 * whether any installed app can take the intent, and show a toast through FontHelper when none
 * can. The map navigation methods try a google.navigation URI first and fall back to a web maps
 * URL. Every member is static, and no state is kept between calls.
 */
package analytics;

import util.StringUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Html;
import android.util.Log;

import au.com.evtevik.AppStrings;
import au.com.evtevik.model.Address;
import au.com.evtevik.model.Commute;
import au.com.evtevik.model.Mode;
import au.com.evtevik.model.PropertyDetail;
import au.com.evtevik.util.FontHelper;

import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * A class for launching external intents.
 *
 */

public class ExternalIntents {

    /**
     * Tag for the warnings that dialPhone, sendSms and sendSmsWithBody log when they get an empty
     * phone number.
     */
    private static final String logTag = "F";

    /**
     * Opens the calendar editor pre-filled rather than writing the event directly; times are
     * milliseconds since the epoch. When startForResult is true, the caller's onActivityResult
     * receives request code 52.
     */
    public static void addCalendarEvent(Activity activity, String title, String location, String description, long startTime, long endTime, boolean allDay, boolean startForResult) {

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.Events.TITLE, title);
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
        // An endTime of 0 or less leaves the end-time extra out, so the calendar app picks its own
        // end.
        if (endTime > 0) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
        }
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        intent.putExtra(CalendarContract.Events.ALL_DAY, allDay);
        intent.putExtra(CalendarContract.Events.DESCRIPTION, description);

        // There is no resolveActivity check here; if no calendar app exists, the
        // ActivityNotFoundException is swallowed and the user sees nothing.
        try {
            if (startForResult) {
                activity.startActivityForResult(intent, 52);
            } else {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException exception) {
            //Cannot handle this, so just fail.
        }
    }

    /**
     * Removes dollar signs, the words " years" and " year", percent signs, commas and spaces, so
     * "$1,250,000" becomes "1250000" and "3 years" becomes "3". " years" must be removed before "
     * year", or "3 years" would become "3s". replaceAll takes a regex, which is why the dollar
     * sign is escaped. A null description throws NullPointerException.
     */
    public static String stripPriceMarkup(String description) {
            description = description.replaceAll("\\$", "");
            description = description.replaceAll(" years", "");
            description = description.replaceAll(" year", "");
            description = description.replaceAll("%", "");
            description = description.replaceAll(",", "");
            description = description.replaceAll(" ", "");
            return description;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call. Empty input is logged and ignored.
     */
    public static void dialPhone(final Context context, String phone) {

            if (StringUtils.isEmpty(phone)) {
                Log.w(logTag, "Phone number is empty, skipping phone call intent.");
                return;
            }

            final String uriString = "tel:" + phone;

            Intent intent = new Intent(Intent.ACTION_DIAL);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                // The tel: URI is set after the resolve check, so that check matches against the
                // action alone.
                intent.setData(Uri.parse(uriString));
                context.startActivity(intent);
            } else {
                FontHelper.showToast(context, context.getResources().getString(AppStrings.noDialerApp));
            }
    }

    /**
     * The mailto: URI holding the recipient limits the resolve check to email apps. A chooser then
     * lets the user pick one.
     */
    public static void sendEmail(Activity activity, String emailAddress, String emailTitle, boolean addsignature) {

        // setup mailto: intent
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null));

        // check if a mail receiver is installed to avoid the reference failure
        if (mailIntent.resolveActivity(activity.getPackageManager()) != null) {
            // After the check, the data is reset to a bare mailto: and the recipient goes in
            // EXTRA_EMAIL instead. The optional signature is two HTML line breaks followed by the
            // device token.
            mailIntent.setData(Uri.parse("mailto:"));
            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {emailAddress});
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, emailTitle);
            if (addsignature) {
                mailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<br/><br/>" + AnalyticsLogger.deviceToken(activity)));
            }
            activity.startActivity(Intent.createChooser(mailIntent, "Send email..."));
        } else {
            FontHelper.showToast(activity, activity.getString(AppStrings.noEmailApp));
        }
    }

    /**
     * A lighter version of stripPriceMarkup that keeps percent signs and the singular " year". So
     * "$450,000" becomes "450000", but "5 year" becomes "5year", because only the space is
     * removed.
     */
    public static String stripPriceText(String price) {
        String newPrice = price;
        newPrice = newPrice.replaceAll("\\$", "");
        newPrice = newPrice.replaceAll(" years", "");
        newPrice = newPrice.replaceAll(",", "");
        newPrice = newPrice.replaceAll(" ", "");
        return newPrice;
    }

    /**
     * Start the navigation app and guide to an address
     *
     * @param context      The context of the Activity
     * @param address      The address to navigate to
     * @param analyticsEvent The analytics event worth logging
     */
    public static void navigateToAddress(Context context, String address, JsonObject analyticsEvent) {
        // The analytics event is logged before any app check, so it is recorded even when the user
        // ends up with the no-maps toast. The application context is passed so the logger does not
        // hold the caller.
        if (analyticsEvent != null) {
            AnalyticsLogger.logAnalytic(context.getApplicationContext(), "listing.event.public.mobile.view_driving_directions", analyticsEvent);
        }

        //Try Google Maps
        Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:" + "q=" + address));

        // Fallback order: the navigation app first, then any handler of the web maps URL, and a
        // toast only when both fail.
        if (navigationIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(navigationIntent);
        } else {
            //Try browser
            navigationIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + address));
            if (navigationIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(navigationIntent);
            } else {
                FontHelper.showToast(context, context.getResources().getString(AppStrings.noMapsApp));
            }
        }
    }

    /**
     * Works like navigateToAddress, but uses "ll=" with the coordinates joined by Java's default
     * double-to-string, for example "ll=-33.86,151.2".
     */
    public static void navigateToCoordinates(Context context, double latitude, double longitude, JsonObject analyticsEvent) {
        //Google Maps
        Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:" + "ll=" + latitude + "," + longitude));
        if (analyticsEvent != null) {
            AnalyticsLogger.logAnalytic(context.getApplicationContext(), "listing.event.public.mobile.view_driving_directions", analyticsEvent);
        }
        if (navigationIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(navigationIntent);
        } else {
            //Try browser
            navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude));
            if (navigationIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(navigationIntent);
            } else {
                FontHelper.showToast(context, context.getResources().getString(AppStrings.noMapsApp));
            }
        }
    }

    /**
     * A null context returns silently. "geo:0,0?q=" asks a map app to search for the query text
     * rather than show a fixed point.
     */
    public static void showLocationQuery(Context context, String query) {
        if (null == context) {
            return;
        }

        Intent geoPoint = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + query));
        if (geoPoint.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(geoPoint);
        } else {
            FontHelper.showToast(context, context.getResources().getString(AppStrings.noMapsApp));
        }
    }

    /**
     * Returns without doing anything if the property has no address. It first builds web
     * directions from the property's full address to the commute's first address line. If nothing
     * can open that, it rebuilds the URL from the latitude,longitude pairs instead.
     */
    public static void openCommuteRoute(Context context, PropertyDetail propretyDetail, Commute commute) {
        if (propretyDetail.getAddress() == null){
            return;
        }
        Address propertyAddress = propretyDetail.getAddress();

        String source = propertyAddress.getLatitude()+","+propertyAddress.getLongitude();
        String dest = commute.getCoordinate().getLatitude()+","+commute.getCoordinate().getLongitude();
        // Turns the commute's mode into a Mode value; its Google key fills the travelmode
        // parameter of both URLs.
        Mode modetype = Mode.Companion.getModeTypeName(commute.getMode());
        Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&origin="+propertyAddress.getFullAddress()+
                "&destination="+commute.getAddressLine1()+"&travelmode="+modetype.getGoogleKey());
        Intent geoPoint = new Intent(Intent.ACTION_VIEW, uri);
        if (geoPoint.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(geoPoint);
        } else {
            Uri secondaryUri = Uri.parse("https://www.google.com/maps/dir/?api=1&origin=" + source +
                    "&destination=" + dest + "&travelmode="+modetype.getGoogleKey());
            Intent geoPoint2 = new Intent(Intent.ACTION_VIEW,  secondaryUri);
            if (geoPoint2.resolveActivity(context.getPackageManager()) != null)
                context.startActivity(geoPoint2);
            else
                FontHelper.showToast(context, context.getResources().getString(AppStrings.noMapsApp));
        }
    }

    /**
     * Locale.ENGLISH keeps a decimal point instead of a comma in locales such as German. %f writes
     * six decimals, giving e.g. "geo:-33.868800,151.209300".
     */
    public static void showGeoPoint(Context context, double latitude, double longitude) {

        String data = String.format(Locale.ENGLISH, "geo:%f,%f", latitude, longitude);

        Intent geoPoint = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        if (geoPoint.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(geoPoint);
        } else {
            FontHelper.showToast(context, context.getResources().getString(AppStrings.noMapsApp));
        }
    }

    /**
     * Opens the messaging app addressed to the number via an sms: URI. A null or empty number is
     * logged and skipped.
     */
    public static void sendSms(Activity activity, String phone) {

        if (phone == null || StringUtils.isEmpty(phone)) {
            Log.w(logTag, "Phone number is empty, skipping SMS intent.");
            return;
        }

        final String uriString = "sms:" + phone;

        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse(uriString));
        if (smsIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(smsIntent);
        } else {
            FontHelper.showToast(activity, activity.getResources().getString(AppStrings.noSmsApp));
        }
    }

    /**
     * Same as sendSms, except the "sms_body" extra pre-fills the message text. It is added only
     * after an SMS app is known to exist.
     */
    public static void sendSmsWithBody(Activity activity, String phone, String body) {

        if (phone == null || StringUtils.isEmpty(phone)) {
            Log.w(logTag, "Phone number is empty, skipping SMS intent.");
            return;
        }

        final String uriString = "sms:" + phone;

        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse(uriString));
        if (smsIntent.resolveActivity(activity.getPackageManager()) != null) {
            smsIntent.putExtra("sms_body", body);
            activity.startActivity(smsIntent);
        } else {
            FontHelper.showToast(activity, activity.getResources().getString(AppStrings.noSmsApp));
        }
    }
}

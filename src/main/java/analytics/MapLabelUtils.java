package analytics;

import android.util.Log;

import au.com.evtevik.View.FontTextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.NumberParseException;

import java.util.ArrayList;
import java.util.List;

public class MapLabelUtils {

    /**
     * Fits as many area names as the view's measured width allows. An empty list gives "Map area",
     * and one area gives that name. The view's own text is always set to "Map area", whatever is
     * returned. Three areas that all fit give "A, B & C".
     */
    public static String buildMapLabel(FontTextView mapLabelTextView, List<String> areas) {
        String currentLabel = "";
        String lastShortString = "";
        List<String> auxList = new ArrayList<>();
        auxList.addAll(areas);

        mapLabelTextView.setText("Map area");

        if (areas.isEmpty()) {
            return "Map area";
        }
        //one area, don't have to check anything
        if (areas.size() == 1) {
            return areas.get(0);
        }
        //evaluate the string and truncate it in a viable way
        int count = 0;
        for (String area : areas) {
            count++;
            // The remaining count shrinks with each area: with four areas, the second candidate
            // ends in "& 2 more".
            String shortString = currentLabel + area + " & " + (auxList.size() - count) + " more";
            // If the first candidate does not fit, which includes a width of 0 before layout, the
            // result is "".
            float width = mapLabelTextView.getMeasuredWidth();
            if (width > mapLabelTextView.getPaint().measureText(shortString)) {
                if (count == areas.size()) {
                    currentLabel = currentLabel + " & " + area;
                } else if (count == areas.size() - 1) {
                    currentLabel = currentLabel + area;
                } else {
                    currentLabel = currentLabel + area + ", ";
                }
                lastShortString = shortString;
            } else {
                // fall back to the last "... & n more" label that fitted
                currentLabel = lastShortString;
                break;
            }
        }
        return currentLabel;
    }

    /**
     * Format a given string and Check to see if it's an Australian phone number.
     */
    public static boolean isValidAustralianPhone(String phone) {

        // Parses with region "AU". Any parse failure gives false and is logged.
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            return phoneUtil.isValidNumber(phoneUtil.parse(phone, "AU"));

        } catch (NumberParseException e) {
            e.printStackTrace();
            // Log the error here.
            Log.e("Bad Number", e.getMessage());
        }
        return false;
    }
}

/*
 * Measures the parcelled size of bundles and intents, rounds map bounds to a given number of
 * decimal places, picks a random int from a range, and rounds numbers up to a multiple of one
 * hundred.
 */
package analytics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import au.com.evtevik.activity.search.MapSearchFragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class ParcelMapUtils {

    public static int bundleSize(Bundle bundle) {
        if (bundle == null) {
            return 0;
        }

        // writeValue also writes a type tag, so the count is slightly larger than the bundle's own
        // data. The parcel is recycled right after marshalling.
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(bundle);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes.length;
    }

    public static int intentSize(Intent intent) {
        if (intent == null) {
            return 0;
        }

        Parcel parcel = Parcel.obtain();
        parcel.writeValue(intent);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes.length;
    }

    @NonNull
    public static LatLngBounds roundBounds(@Nullable LatLngBounds inBounds, int precision) {
        if (inBounds == null) {
            // Null bounds are replaced by the map search default before any corner is read.
            inBounds = MapSearchFragment.Companion.defaultBounds();
        }

        LatLng southWest = inBounds.southwest;
        LatLng northEast = inBounds.northeast;

        // Fallback box used when either corner is null.
        if (southWest == null || northEast == null) {
            // use Canberra as default
            southWest = new LatLng(-35.393762, 149.026727);
            northEast = new LatLng(-35.196584, 149.18815);
        }

        // Precision 3 builds "#.000". Precision 0 or less builds "#.", which keeps no decimals.
        StringBuilder p = new StringBuilder("#.");
        for (int i = 1; i <= precision; i++) {
            p.append("0");
        }
        // English symbols so that the formatted text can be parsed back as a double
        NumberFormat formatter = new DecimalFormat(p.toString(), DecimalFormatSymbols.getInstance(Locale.ENGLISH));

        // DecimalFormat rounds half-even by default, so with "#.000" the latitude -35.393762 is
        // formatted as "-35.394" and parsed back to that double.
        LatLng rounded1 = new LatLng(Double.parseDouble(formatter.format(southWest.latitude)),
                Double.parseDouble(formatter.format(southWest.longitude)));
        LatLng rounded2 = new LatLng(Double.parseDouble(formatter.format(northEast.latitude)),
                Double.parseDouble(formatter.format(northEast.longitude)));
        return new LatLngBounds(rounded1, rounded2);
    }

    public static int randomInt(int min, int max) {
        // Both ends are inclusive. With min 1 and max 6, the random value in [0,1) times 6
        // truncates to 0..5, and adding 1 gives 1..6.
        return (int) (Math.random() * ((max - min) + 1)) + min;
    }

    public static int roundUpToHundred(double number) {
        // 250 gives (349.99/100) = 3.4999, which truncates to 3 and returns 300. 200 gives 2.9999,
        // which returns 200. Any fractional part above 0.01 past a hundred moves up to the next
        // hundred.
        return (int) ((number + 99.99) / 100.0) * 100;
    }
}

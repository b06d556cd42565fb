/*
 * Keeps the app's persistent settings in SharedPreferences, each under the string form of a
 * PreferenceKey: the signed-in user as JSON, formatted dates, the install UUID, the note
 * suggestion sets and plain typed values. getInstance builds one instance lazily, and its
 * constructor records the running app version each time the process creates it. Getters read with
 * a default and setters each open an editor and apply one change. Sets read from the store are
 * copied before they are changed and written back whole. getUser turns a stored LOGIN_TOKEN string
 * into a saved UserAccount and then drops that key.
 */
package analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import app.logging.ErrorLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import account2.UserAccount;

/**
 * The model object controller for the user's personal preferences that should persist between app sessions.
 */
@SuppressLint("CommitPrefEdits")
public class AppPreferences {

    /**
     * Singleton over the private "EVTEVIK_SETTINGS" preferences. Every write uses apply(), which
     * updates memory at once and writes to disk in the background.
     */
    private static final String TAG = "P4.s";

    /** The same store as getInstance gives. */
    public static AppPreferences instance(Context context) {
        return getInstance(context);
    }

    public static AppPreferences getInstance(Context context) {
        // Only the context of the first call builds the store; later calls get the same object
        // whatever context they pass.
        if (instance == null) {
            instance = new AppPreferences(context);
        }

        return instance;
    }

    private static AppPreferences instance;
    private final SharedPreferences prefs;
    /**
     * saveDate and getDate share this pattern, so a stored date comes back to the second, with its
     * milliseconds dropped; format and parse both use the device time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);

    /**
     * A private constructor to ensure that this class is instantiated only via {@link #getInstance(Context)}
     */
    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences("EVTEVIK_SETTINGS", Context.MODE_PRIVATE);

        // Read before the current version overwrites it; it is empty on a first install and is
        // only logged.
        String oldVersion = getStringWithDefault(PreferenceKey.VERSION_KEY, "");
        Log.d(TAG, "lastVersion: " + oldVersion);

        // get apps current version
        String currentVersion = "?";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logError(e);

            Log.e(TAG, "could not get version name from manifest!");
            e.printStackTrace();
        }
        Log.d(TAG, "appVersion: " + currentVersion);
        // save the new version.
        putString(PreferenceKey.VERSION_KEY, currentVersion);
    }

    public void saveUser(UserAccount userAccount) {
        Gson gson = new Gson();
        // Stored as Gson JSON under EVTEVIK_USER_KEY; getUser reads it back the same way.
        String item = gson.toJson(userAccount);
        putString(PreferenceKey.EVTEVIK_USER_KEY, item);
    }

    /************************************************************
     * Preference setters
     ***********************************************************/

    public void saveDate(Date date, PreferenceKey key) {
        String dateString = dateFormat.format(date);
        putString(key, dateString);
    }

    public void addAddedNotesSuggestion(String suggestion) {
        PreferenceKey preferenceKey = PreferenceKey.ADDED_NOTES_SUGGESTIONS;
        Set<String> suggestions = getStringSet(preferenceKey);

        if (suggestions == null) {
            suggestions = new HashSet<>();
        } else {
            // the set returned by SharedPreferences must not be modified
            suggestions = new HashSet<>(suggestions);
        }

        // The copy is also needed because getStringSet can answer an immutable one-element set
        // when a plain string is stored under the key.
        suggestions.add(suggestion);
        putStringSet(preferenceKey, suggestions);
    }

    public void addRemovedNotesSuggestion(String suggestion) {
        PreferenceKey preferenceKey = PreferenceKey.REMOVED_NOTES_SUGGESTIONS;
        Set<String> suggestions = getStringSet(preferenceKey);

        if (suggestions == null) {
            suggestions = new HashSet<>();
        } else {
            // the set returned by SharedPreferences must not be modified
            suggestions = new HashSet<>(suggestions);
        }

        suggestions.add(suggestion);
        putStringSet(preferenceKey, suggestions);
    }

    public void addToStringSet(PreferenceKey key, String value) {
        // With no saved set the empty default is copied, so the first call stores a one-element
        // set.
        Set<String> savedSet = prefs.getStringSet(key.toString(), new HashSet<>());
        Set<String> updatedSet = new HashSet<>(savedSet);
        updatedSet.add(value);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key.toString(), updatedSet);
        editor.apply();
    }

    public void clearValue(PreferenceKey key) {
        SharedPreferences.Editor editor = prefs.edit();
        // Writing a null string removes the entry, just as remove does.
        editor.putString(key.toString(), null);
        editor.apply();
    }

    /************************************************************
     * Preference getters
     ***********************************************************/

    /**
     * The signed-in user, as getUser reads it.
     */
    public UserAccount getEvtevikUser() {
        return getUser();
    }

    public UserAccount getUser() {
        // A stored login token is wrapped in a UserAccount with id -1 and no names, saved as JSON,
        // and its key removed, so every later call takes the JSON path below; this getter
        // therefore writes.
        if (getString(PreferenceKey.LOGIN_TOKEN) != null) {
            String token = getString(PreferenceKey.LOGIN_TOKEN);
            UserAccount userAccount = new UserAccount(-1, token, null, null, null);
            saveUser(userAccount);
            remove(PreferenceKey.LOGIN_TOKEN);
            return userAccount;
        }
        String user = getString(PreferenceKey.EVTEVIK_USER_KEY);
        Gson gson = new Gson();
        // Gson returns null for a null string, so with no saved user this answers null, which
        // isLoggedIn treats as signed out.
        return gson.fromJson(user, UserAccount.class);
    }

    public Date getAppReviewPromptDate() {
        PreferenceKey appReviewKey = PreferenceKey.APP_REVIEW_PROMPT_DATE;
        // On first use the prompt date is seeded four months before now, so screens that compare
        // against it see a date already well in the past.
        if (getDate(appReviewKey) == null) {
            Date authorizedDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(authorizedDate);
            calendar.add(Calendar.MONTH, -4);
            authorizedDate = calendar.getTime();
            saveDate(authorizedDate, appReviewKey);
        }
        // Reading back through the format truncates the seeded value to the second.
        return getDate(appReviewKey);
    }

    public boolean getBoolean(PreferenceKey key) {
        // A missing key reads as false.
        return prefs.getBoolean(key.toString(), false);
    }

    public boolean getBoolean(PreferenceKey key, boolean defaultValue) {
        return getBooleanWithDefault(key, defaultValue);
    }

    public boolean getBooleanWithDefault(PreferenceKey key, boolean defaultValue) {
        return prefs.getBoolean(key.toString(), defaultValue);
    }

    public Date getDate(PreferenceKey key) {
        String value = getString(key);
        if (value != null) {
            try {
                return dateFormat.parse(value);
            } catch (ParseException e) {
                // An unparseable value answers null, the same as a missing one, so
                // getAppReviewPromptDate seeds a fresh date over it.
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Get the UUID for this app installation. One will be generated if not found.
     * Preferences are not cleared on app updates but are cleared on uninstall.
     *
     * @return UUID for this app installation.
     */
    public String getInstallUuid() {
        String uuid;
        PreferenceKey key = PreferenceKey.APP_INSTALL_UUID;
        uuid = getStringWithDefault(key, null);
        if (uuid != null) {
            // Generated once and then stored, so every later call and launch answers the same
            // value until the app's data is cleared.
            return uuid;
        }
        // generate new UUID
        uuid = UUID.randomUUID().toString();
        // save it
        putString(key, uuid);
        return uuid;
    }

    public int getInt(PreferenceKey key) {
        // A missing key reads as 0.
        return prefs.getInt(key.toString(), 0);
    }

    public int getIntWithDefault(PreferenceKey key, int defaultValue) {
        return prefs.getInt(key.toString(), defaultValue);
    }

    public String getString(PreferenceKey key) {
        return prefs.getString(key.toString(), null);
    }

    public String getStringWithDefault(PreferenceKey key, String defaultValue) {
        return prefs.getString(key.toString(), defaultValue);
    }

    public Set<String> getStringSet(PreferenceKey key) {
        // When a plain string was stored under the key, it is wrapped as a one-element set,
        // because SharedPreferences throws ClassCastException when a key holds a different type
        // from the one asked for.
        if (prefs.getAll().get(key.toString()) instanceof String) return java.util.Collections.singleton(getString(key));
        return prefs.getStringSet(key.toString(), new HashSet<>());
    }

    public Set<String> getStringSetWithDefault(PreferenceKey key, Set<String> defaultValue) {
        // Unlike getStringSet this has no string case, and it answers the given default, which may
        // be null, when the key is missing.
        return prefs.getStringSet(key.toString(), defaultValue);
    }

    @NonNull
    public Set<String> getAddedNotesSuggestions() {
        // The answered set may be the store's own, so callers copy it before changing it, as the
        // add and remove methods do.
        return getStringSetWithDefault(PreferenceKey.ADDED_NOTES_SUGGESTIONS, new HashSet<>());
    }

    @NonNull
    public Set<String> getRemovedNotesSuggestions() {
        return getStringSetWithDefault(PreferenceKey.REMOVED_NOTES_SUGGESTIONS, new HashSet<>());
    }

    public boolean isLoggedIn() {
        // Going through getUser means this check may also convert a stored login token; a user
        // with an empty token counts as signed out.
        UserAccount user = getUser();
        if (user == null) {
            return false;
        }

        return !user.getToken().isEmpty();
    }

    public void remove(PreferenceKey key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key.toString());
        editor.apply();
    }

    public void removeAddedNotesSuggestion(String suggestion) {
        PreferenceKey preferenceKey = PreferenceKey.ADDED_NOTES_SUGGESTIONS;
        Set<String> suggestions = getStringSet(preferenceKey);

        if (suggestions == null) {
            return;
        }

        // the set returned by SharedPreferences must not be modified
        suggestions = new HashSet<>(suggestions);
        // Removing a suggestion that is absent still writes the unchanged set back.
        suggestions.remove(suggestion);
        putStringSet(preferenceKey, suggestions);
    }

    public void putInt(PreferenceKey key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key.toString(), value);
        editor.apply();
    }

    public void putString(PreferenceKey key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key.toString(), value);
        editor.apply();
    }

    public void putStringSet(PreferenceKey key, Set<String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        // The store keeps this set, so callers pass a fresh copy and do not change it afterwards.
        editor.putStringSet(key.toString(), values);
        editor.apply();
    }

    public void setBoolean(PreferenceKey key, boolean value) {
        // Same write as putBoolean, under the name that some callers use.
        putBoolean(key, value);
    }

    public void putBoolean(PreferenceKey key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key.toString(), value);
        editor.apply();
    }

}

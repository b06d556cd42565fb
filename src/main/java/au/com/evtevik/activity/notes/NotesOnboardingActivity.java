/*
 * Onboarding screen shown before note editing. Launcher.start opens it for a result and passes an
 * address and listing id under NotesEditActivity's extra keys. When both values arrive, the
 * onboarding button opens the note editor with them. The screen closes itself when a result with
 * request code 57 comes back. Views are looked up through a map that caches each one found.
 */
package au.com.evtevik.activity.notes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import au.com.evtevik.R;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.ViewIds;
import au.com.evtevik.activity.parentactivities.BaseActivity;
import au.com.evtevik.util.Analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NotesOnboardingActivity extends BaseActivity {
    /**
     * Single shared launcher; its private constructor means callers always go through this
     * instance.
     */
    public static final Launcher launcher = new Launcher();

    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    public static final class Launcher {
        private Launcher() {
        }

        public final void start(String address, String listingId, Activity activity) {
            Intent intent = new Intent(activity, NotesOnboardingActivity.class);
            NotesEditActivity.Launcher editLauncher = NotesEditActivity.launcher;
            intent.putExtra(editLauncher.getAddressExtra(), address);
            intent.putExtra(editLauncher.getListingIdExtra(), listingId);
            // Request code 58 is what the calling activity's onActivityResult receives when this
            // screen returns.
            activity.startActivityForResult(intent, 58);
        }
    }


    private static final void openNotesEdit(String address, String listingId, NotesOnboardingActivity notesOnboardingActivity, View view) {
        // The editor is started from this activity, so any result it returns comes back to this
        // activity's onActivityResult.
        NotesEditActivity.launcher.start(address, listingId, notesOnboardingActivity);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.notes_onboarding;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the request code is checked; any result code, including a cancel, closes this
        // screen.
        if (requestCode == 57) {
            finish();
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Analytics.Companion.trackScreen("Edit Note Onboarding");
        Intent intent = getIntent();
        NotesEditActivity.Launcher editLauncher = NotesEditActivity.launcher;
        String address = intent.getStringExtra(editLauncher.getAddressExtra());
        // The button gets a click handler only when both the address and the listing id extras are
        // present; otherwise tapping it does nothing.
        if (address != null) {
            String listingId = getIntent().getStringExtra(editLauncher.getListingIdExtra());
            if (listingId != null) {
                ((FontButton) findCachedView(ViewIds.notesOnboardingButton)).setOnClickListener(view -> openNotesEdit(address, listingId, this, view));
            }
        }
    }

    /**
     * A miss from findViewById is not cached, so a later call for the same id tries the lookup
     * again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        if (found == null) {
            return null;
        }
        cache.put(Integer.valueOf(id), found);
        return found;
    }

}

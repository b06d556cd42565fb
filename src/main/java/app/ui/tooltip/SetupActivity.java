package app.ui.tooltip;

import android.os.Bundle;

import au.com.evtevik.activity.parentactivities.BaseActivity;

/**
 * Base activity that hands the saved state to {@link #initViews(Bundle)} once it has been created.
 */
public abstract class SetupActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so the base setup is finished first; savedInstanceState is
        // null on first creation.
        initViews(savedInstanceState);
    }

    public abstract void initViews(final Bundle savedInstanceState);
}

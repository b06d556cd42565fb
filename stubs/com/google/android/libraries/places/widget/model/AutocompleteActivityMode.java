// Stand-in for the Places SDK's autocomplete widget (com.google.android.libraries.places.widget),
// which the served Places 6.x no longer ships. How the autocomplete screen is shown.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN,
    OVERLAY
}

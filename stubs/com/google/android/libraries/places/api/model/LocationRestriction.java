// Stand-in for the Places SDK's location restriction of a search
// (com.google.android.libraries.places.api.model.LocationRestriction).
package com.google.android.libraries.places.api.model;

public interface LocationRestriction {
}

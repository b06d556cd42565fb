// Stand-in for the Places SDK's client (com.google.android.libraries.places.api.net.PlacesClient), which
// the app creates and does not call: its place search goes through the autocomplete screen.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}

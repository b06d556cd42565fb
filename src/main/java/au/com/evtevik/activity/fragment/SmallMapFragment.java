/*
 * Shows a small, non-interactive map pinned at the coordinates handed in through the setters, and
 * turns taps on it into analytics events plus a hand-off to an external map or navigation app.
 * onCreateView asks the child SupportMapFragment for its map, and onMapReady then runs
 * showSuburbLocation, which parses the coordinates, places the marker, wires the listeners and
 * reveals the optional directions and street-view buttons. The setters must therefore run before
 * the map arrives, because showSuburbLocation reads the coordinates, mode and scroll view only at
 * that moment. The map reference is dropped in onDestroyView, so a recreated view requests a fresh
 * map.
 */
package au.com.evtevik.activity.fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import analytics.ExternalIntents;
import analytics.LocationOrdering;
import analytics.AnalyticsTracking;
import analytics.AnalyticsLogger;
import analytics.UiUtils;

import util.StringUtils;

import app.logging.ErrorLogger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.LayoutIds;
import au.com.evtevik.widget.VerticalOnlyScrollView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

public class SmallMapFragment extends Fragment implements OnMapReadyCallback {

	private static final String TAG = "SmallMapFragment";

	private GoogleMap googleMap;
	private String latitude, longitude;
	private View directionsButton;
	private boolean directionsEnabled;
	private boolean streetViewEnabled;
	private String address;
	/**
	 * The value -1 means no custom icon, so the default map pin is used; any other value is passed
	 * as a drawable resource to BitmapDescriptorFactory.
	 */
	private int markerResId = -1;
	private JsonObject trackingParams;
	/**
	 * When this is null, every tracking switch below is skipped, and only the external intent
	 * fires.
	 */
	private MapMode screen;
	private String screenName;
	private VerticalOnlyScrollView scrollView;

	public enum MapMode {
		AGENT_SCREEN,
		AGENCY_SCREEN,
		PAST_SALES,
		PROPERTY_DETAILS
	}

	public void setMapMode(MapMode mapMode) {
		this.screen = mapMode;
	}

	public void setCoordinates(String latitude, String longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * The screen name that the map's events are labelled with.
	 */
	public void setTrackingTag(String trackingTag) {
		this.screenName = trackingTag;
	}

	/**
	 * The scroll view that holds the map: it leaves the touches that start on the map to the map.
	 */
	public void setScrollView(VerticalOnlyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	/**
	 * Runs only from onMapReady, so googleMap is non-null here; the map container stays hidden
	 * unless both coordinates parse.
	 */
	private void showSuburbLocation() {
		View v = getView();
		if (v != null) {
			final FrameLayout row = (FrameLayout) v.findViewById(ResourceIds.small_map);
			if (row != null) {
				// The container is hidden first, so a missing or unparseable coordinate leaves no
				// empty map on screen.
				row.setVisibility(View.GONE);
			}
			if (!StringUtils.isNullOrEmpty(latitude) && !StringUtils.isNullOrEmpty(longitude)) {

				float flat, flon;
				try {

					// For example "-33.86" and "151.2" parse to floats, while "abc" throws and
					// ends the method with the map still hidden.
					flat = Float.parseFloat(latitude);
					flon = Float.parseFloat(longitude);


				} catch (NumberFormatException e) {
					ErrorLogger.logError("Could not parse location lat/long received for the suburb nfe: " + e.getMessage());
					return;
				}

				disableMapControls();
				// Add a pin at the location
				final LatLng l = new LatLng(flat, flon);
				// Clearing first keeps a second call from stacking markers.
				googleMap.clear();

				if (markerResId == -1) {
					googleMap.addMarker(new MarkerOptions().position(l));
				} else {
					googleMap.addMarker(new MarkerOptions().position(l)
							.icon(BitmapDescriptorFactory.fromResource(markerResId)));
				}

				// Zoom level 15 centres on the pin at street scale.
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(l, 15));

				if (row != null) {
					row.setVisibility(View.VISIBLE);
				}
				View mapView = getChildFragmentManager().findFragmentById(ResourceIds.small_map).getView();
				if (mapView != null) {
					// On ACTION_DOWN the enclosing scroll view is told not to intercept, so a drag
					// that starts on the map stays with the map; returning false still lets the
					// map handle the touch.
					mapView.setOnTouchListener((view, event) -> {
						if (scrollView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
							scrollView.requestDisallowInterceptTouchEvent(true);
						}
						return false;
					});
				}

				// Add a listener to check for user interaction with the map
				setMapListeners(flat, flon);

				// Set up the enabled buttons
				if (directionsEnabled) {
					setupDirectionsButton(flat, flon);
				}
				if (streetViewEnabled) {
					setupStreetViewButton(v, flat, flon);
				}

			} else {
				Log.d(TAG, "Latitude or longitude has not been received for this suburb");
			}
		}
	}

	private void setMapListeners(final float lat, final float lng) {
		googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				trackMapInteraction(lat, lng);
			}
		});
		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker mapMarker) {
				trackMapInteraction(lat, lng);
				// Returning false keeps the map's default marker behaviour after tracking.
				return false;
			}
		});
	}



	private void initMap() {
		if (googleMap == null) {
			SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(ResourceIds.small_map);
			// The result arrives later in onMapReady; the null check skips the request while a map
			// is still held.
			fragment.getMapAsync(this);
		}
	}

	private void setupDirectionsButton(final float lat, final float lng) {
		directionsButton.setVisibility(View.VISIBLE);
		directionsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Track interaction
				if(LocationOrdering.isNotNull(screen)) {
					switch (screen) {
						case AGENT_SCREEN:
							AnalyticsTracking.tracker.getAgentProfileScreen("Map Directions Interaction");
							break;
						case AGENCY_SCREEN:
							AnalyticsTracking.tracker.getAgencyProfileScreen("Map Directions Interaction");
							break;
						case PAST_SALES:
						case PROPERTY_DETAILS:
							// With a null screenName this sends "PropertyDetail_SmallRouteButton".
							AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", getScreenName() + "_SmallRouteButton");
							break;
						default:
							break;
					}
				}
				// Disabling the button blocks a second launch from repeated taps; onResume
				// re-enables it when the user returns.
				directionsButton.setEnabled(false);
				// INFO: Launches directions to the address/location.
				if (StringUtils.isNotEmpty(address)) {
					ExternalIntents.navigateToAddress(getActivity(), address, trackingParams);
				} else {
					ExternalIntents.navigateToCoordinates(getActivity(), lat, lng, trackingParams);
				}
			}
		});
	}

	private void setupStreetViewButton(View v, final float lat, final float lng) {
		ImageButton streetView = (ImageButton) v.findViewById(ResourceIds.street_view_button);

		if (streetView != null) {

			final Intent streetViewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.streetview:cbll=" + lat + "," + lng + "&cbp=1,99.56,,1,-5.27&mz=21"));

			// The button is shown only when at least one installed activity can handle the
			// street-view intent; otherwise it is hidden.
			boolean streetViewInstalled = UiUtils.queryActivities(getActivity().getApplicationContext(), streetViewIntent).size() > 0;

			if (streetViewInstalled) {
				streetView.setVisibility(View.VISIBLE);
				streetView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(LocationOrdering.isNotNull(screen)) {
							switch (screen) {
								case AGENT_SCREEN:
									AnalyticsTracking.tracker.getAgentProfileScreen("Map Street View");
									break;
								case AGENCY_SCREEN:
									AnalyticsTracking.tracker.getAgencyProfileScreen("Map Street View");
									break;
								case PAST_SALES:
								case PROPERTY_DETAILS:
									AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", getScreenName() + "_StreetView");
									break;
								default:
									break;
							}
						}
						startActivity(streetViewIntent);
					}
				});
			} else {
				streetView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Falls back to "PropertyDetail" when no tag was set or it is empty, so event labels always
	 * have a prefix.
	 */
	private String getScreenName() {
		if (StringUtils.isNotEmpty(this.screenName)) {
			return this.screenName;
		}
		return "PropertyDetail";
	}
	/**
	 * Shared by map taps and marker taps: it records the screen-specific event, logs the view-map
	 * analytic only when trackingParams is set, then opens the location externally by address if
	 * there is one, else by coordinates.
	 */
	private void trackMapInteraction(float lat, float lng) {
		if(LocationOrdering.isNotNull(screen)) {
			switch (screen) {
				case AGENT_SCREEN:
					AnalyticsTracking.tracker.getAgentProfileScreen("Map Interaction");
					break;
				case AGENCY_SCREEN:
					AnalyticsTracking.tracker.getAgencyProfileScreen("Map Interaction");
					break;
				case PAST_SALES:
				case PROPERTY_DETAILS:
					AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", getScreenName() + "_SmallMap");
					break;
				default:
					break;
			}
		}
		if(trackingParams != null) {
			AnalyticsLogger.logAnalytic(getActivity(), "listing.event.public.mobile.view_map", trackingParams);
		}
		if (StringUtils.isNotEmpty(address)) {
			ExternalIntents.showLocationQuery(getActivity(), address);
		} else {
			ExternalIntents.showGeoPoint(getActivity(), lat, lng);
		}

	}

	/**
	 * The embedded map has its zoom buttons, toolbar and compass turned off; taps are sent to an
	 * external app instead.
	 */
	private void disableMapControls() {
		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		googleMap.getUiSettings().setCompassEnabled(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.fragment_small_map, container, false);
		directionsButton = v.findViewById(ResourceIds.directions_button);

		// The child map fragment exists once the layout is inflated, so the map can be requested
		// here.
		initMap();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the enabled state after the click handler disabled it before leaving for
		// another app.
		directionsButton.setEnabled(directionsEnabled);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Forces initMap to request a new map when the view is recreated.
		googleMap = null;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;
		if (googleMap != null) {
			showSuburbLocation();
		}
	}


}

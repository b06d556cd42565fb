/*
 * Shows residential and commercial tabs, each with a horizontally scrolling strip of search-type
 * buttons, and keeps the chosen search type in the saved search parameters. Button clicks, tab
 * clicks, setSelectedSearchType and first creation all lead, when both tab layouts are present, to
 * refreshSearchType. That method persists the type through updateSearchType and highlights its
 * button, after which the host's SearchTypeListener is told. Showing a tab rebuilds the strip for
 * that group only, so tags and click listeners exist just for the visible tab's buttons. Two
 * fields remember the last type picked in each tab, so switching tabs brings back that tab's
 * choice.
 */
package app.evtevik.propertylist;

import analytics.AnalyticsTracking;
import analytics.UiUtils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import au.com.evtevik.ColorIds;
import au.com.evtevik.DrawableIds;
import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.activity.RefineSearchActivity;
import au.com.evtevik.model.BaseSearchParameters;
import au.com.evtevik.model.SavedSearchDAO;
import au.com.evtevik.model.SearchType;

public class SearchTypeTabsFragment extends Fragment {
    public interface SearchTypeListener {
        void onSearchTypeSelected(SearchType searchType);
    }

    /**
     * The last type chosen in each tab; a tab switch re-selects its own remembered type. These
     * defaults apply until a saved or chosen type replaces them.
     */
    private SearchType residentialSearchType = SearchType.ToBuy;
    private SearchType commercialSearchType = SearchType.ToRentCommercial;
    /**
     * Set in onAttach, which throws unless the context implements SearchTypeListener. The
     * show-layout and click paths call it without checking and rely on that.
     */
    private SearchTypeListener listener;

    private void saveParameters(final BaseSearchParameters searchParameters) {
        SavedSearchDAO.INSTANCE.saveParametersWithPrefString(searchParameters);
    }

    /**
     * The type is set before verifySortOptionIsValid runs, so the check sees the new type before
     * anything is saved. The type is also recorded in the matching per-tab field, and the saved
     * object is returned for the summary binding in refreshSearchType.
     */
    private BaseSearchParameters updateSearchType(SearchType searchType) {
        final BaseSearchParameters searchParameters = getSavedSearchParameters();
        searchParameters.setSearchType(searchType);
        searchParameters.verifySortOptionIsValid();
        saveParameters(searchParameters);

        if (SearchType.isResidential(searchType)) {
            residentialSearchType = searchType;
        } else {
            commercialSearchType = searchType;
        }

        return searchParameters;
    }

    /**
     * Restyles the strip so only the button tagged with searchType looks selected. If no button
     * carries that tag, as when the type belongs to the tab not shown, nothing changes. Only
     * FontButtons sitting directly inside a ConstraintLayout child of the strip are restyled.
     */
    private void highlightButton(final SearchType searchType, View parentView, boolean scroll) {
        final LinearLayout allButtonsLayout = (LinearLayout)parentView.findViewById(ResourceIds.search_type_portrait);
        final FontButton searchButton = (FontButton)allButtonsLayout.findViewWithTag(searchType);

        if (searchButton != null) {
            for (int i = 0; i < allButtonsLayout.getChildCount(); i++) {
                View container = allButtonsLayout.getChildAt(i);

                if (container instanceof ConstraintLayout) {
                    for (int j = 0; j < ((ConstraintLayout) container).getChildCount(); j++) {
                        View child = ((ConstraintLayout) container).getChildAt(j);

                        if (child instanceof FontButton) {
                            final FontButton childButton = (FontButton) child;

                            final HorizontalScrollView scrollView = (HorizontalScrollView) parentView.findViewById(ResourceIds.scroll_view_buttons);

                            if (childButton == searchButton) {
                                if (scroll) {
                                    // Waits for the next layout pass so the newly added button has
                                    // its final size and position, then removes itself so it runs
                                    // once.
                                    childButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            childButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                            Rect outRect = new Rect();
                                            childButton.getDrawingRect(outRect);
                                            scrollView.offsetDescendantRectToMyCoords(childButton, outRect);

                                            // An empty rect means the button has no size, and
                                            // then no scroll happens.
                                            if (!outRect.isEmpty()) {
                                                // Scrolls so the button's position in the strip's
                                                // content is centred in the visible part.
                                                int scrollToXCoord = outRect.centerX() - scrollView.getWidth() / 2;

                                                // ToBuy and ToBuyCommercial pin the strip to its
                                                // start instead of centring.
                                                if (searchType == SearchType.ToBuy || searchType == SearchType.ToBuyCommercial) {
                                                    scrollToXCoord = 0;
                                                }

                                                // For a button centred at x 500 in a scroll view 400
                                                // wide, the target is 500 - 400 / 2 = 300.
                                                final int finalScrollToXCoord = scrollToXCoord;
                                                // Posted so the scroll starts after the current
                                                // layout callback has returned.
                                                scrollView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        scrollView.smoothScrollTo(finalScrollToXCoord, 0);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                                // Selected and unselected buttons share the same text colour; only
                                // the background differs.
                                childButton.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.search_type_button_text));
                                childButton.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.search_type_button_selected));
                            } else {
                                childButton.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.search_type_button_text));
                                childButton.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.search_type_button_unselected));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * During onCreateView, getView() is still null, so the refreshSearchType inside the
     * show-layout methods skips highlighting. This direct call with parentView does the
     * highlighting instead and scrolls to the button.
     */
    private void selectSearchType(final View parentView, SearchType searchType) {
        if (SearchType.isResidential(searchType)) {
            residentialSearchType = searchType;
            showResidentialLayout(parentView);
        } else {
            commercialSearchType = searchType;
            showCommercialLayout(parentView);
        }

        highlightButton(searchType, parentView, true);
    }

    /**
     * A tab click logs an analytics event and shows that tab with its remembered type, which is
     * then saved and reported to the listener as if it had been chosen again.
     */
    private void setupTabClicks(final View parentView) {
        final View residentialView = parentView.findViewById(ResourceIds.search_type_residential_tab);
        final View commercialView = parentView.findViewById(ResourceIds.search_type_commercial_tab);

        if (residentialView != null && commercialView != null) {
            residentialView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AnalyticsTracking.tracker.trackEvent("Search Filters", "Search Tab", "Residential");
                    showResidentialLayout(parentView);
                }
            });

            commercialView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AnalyticsTracking.tracker.trackEvent("Search Filters", "Search Tab", "Commercial");
                    showCommercialLayout(parentView);
                }
            });
        }
    }

    /**
     * Removes every button and rebuilds the strip for one group in getSearchTypesInOrder order, so
     * each tab switch discards the old buttons along with their tags and listeners.
     */
    private void populateSearchTypes(View parentView, boolean isResidential) {
        final LinearLayout layout = (LinearLayout)parentView.findViewById(ResourceIds.search_type_portrait);

        layout.removeAllViews();

        for (SearchType type : SearchType.getSearchTypesInOrder()) {
            if (isResidential) {
                if (SearchType.isResidential(type)) {
                    layout.addView(createSearchTypeButton(type, parentView));
                }
            } else {
                if (!SearchType.isResidential(type)) {
                    layout.addView(createSearchTypeButton(type, parentView));
                }
            }
        }
    }

    /**
     * Does nothing unless both tab layouts are found. Otherwise it rebuilds the strip before
     * refreshSearchType, so highlightButton can find the commercial button by its tag. It then
     * swaps visibility and label colours and reports the remembered commercial type.
     */
    private void showCommercialLayout(final View parentView) {
        final View residentialLayout = parentView.findViewById(ResourceIds.search_type_tab_residential);
        final View commercialLayout = parentView.findViewById(ResourceIds.search_type_tab_commercial);

        if (residentialLayout != null && commercialLayout != null) {
            populateSearchTypes(parentView, false);
            residentialLayout.setVisibility(View.GONE);
            commercialLayout.setVisibility(View.VISIBLE);

            final TextView residentialTextView = (TextView) parentView.findViewById(ResourceIds.search_type_label_residential);
            final TextView commercialTextView = (TextView) parentView.findViewById(ResourceIds.search_type_label_commercial);

            if (residentialTextView != null && commercialTextView != null) {
                residentialTextView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.secondary_text));
                commercialTextView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.primary_text));
            }

            refreshSearchType(commercialSearchType, true);
            listener.onSearchTypeSelected(commercialSearchType);
        }
    }

    /**
     * Reads through SavedSearchDAO.INSTANCE with SearchType.ToBuy, the same call RoomCountFragment
     * makes; saveParameters writes back through the same DAO.
     */
    private BaseSearchParameters getSavedSearchParameters() {
        return SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy);
    }

    private View createSearchTypeButton(final SearchType searchType, final View parentView) {
        final View searchTypeButton = UiUtils.createTextButton(SearchType.getShortName(searchType, getActivity()), getActivity());
        // highlightButton looks up this tag with findViewWithTag, and the click handler reads it
        // back as the chosen type.
        searchTypeButton.findViewById(ResourceIds.search_type_button).setTag(searchType);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The same listener is attached to the inner button and to the wrapper. A click on
                // a view without the SearchType tag does nothing.
                if (v.getTag() != null) {
                    final SearchType clickedSearchType = (SearchType) v.getTag();
                    refreshSearchType(clickedSearchType, false);
                    listener.onSearchTypeSelected(clickedSearchType);
                }
            }
        };

        searchTypeButton.findViewById(ResourceIds.search_type_button).setOnClickListener(onClickListener);
        searchTypeButton.setOnClickListener(onClickListener);

        return searchTypeButton;
    }

    /**
     * Mirror of showCommercialLayout for the residential group, with the label colours reversed.
     */
    private void showResidentialLayout(final View parentView) {
        final View residentialLayout = parentView.findViewById(ResourceIds.search_type_tab_residential);
        final View commercialLayout = parentView.findViewById(ResourceIds.search_type_tab_commercial);

        if (residentialLayout != null && commercialLayout != null) {
            populateSearchTypes(parentView, true);
            residentialLayout.setVisibility(View.VISIBLE);
            commercialLayout.setVisibility(View.GONE);

            final TextView residentialTextView = (TextView)parentView.findViewById(ResourceIds.search_type_label_residential);
            final TextView commercialTextView = (TextView)parentView.findViewById(ResourceIds.search_type_label_commercial);

            if (residentialTextView != null && commercialTextView != null) {
                residentialTextView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.primary_text));
                commercialTextView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.secondary_text));
            }

            refreshSearchType(residentialSearchType, true);
            listener.onSearchTypeSelected(residentialSearchType);
        }
    }

    public void setSelectedSearchType(final SearchType searchType) {
        // Before the view exists, the call is ignored: neither the per-tab field nor the saved
        // parameters change.
        if (getView() == null) {
            return;
        }

        if (BaseSearchParameters.isResidential(searchType)) {
            residentialSearchType = searchType;
            showResidentialLayout(getView());
        } else {
            commercialSearchType = searchType;
            showCommercialLayout(getView());
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must implement SearchTypeListener; any other context fails at attach time with
        // a RuntimeException.
        if (context instanceof SearchTypeListener) {
            listener = (SearchTypeListener)context;
        } else {
            throw new RuntimeException("Implement RefineSearchActivity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View theView = inflater.inflate(LayoutIds.fragment_search_type_tabs, container, false);
        final BaseSearchParameters savedSearchParameters = getSavedSearchParameters();
        // The saved type decides which tab opens. Selecting it also saves it again and notifies
        // the listener.
        selectSearchType(theView, savedSearchParameters.getSearchType());
        setupTabClicks(theView);
        return theView;
    }

    /**
     * Saves first, even when the view is gone. It then highlights the button and rebinds the
     * summary only while a view exists, and bindSummaryViews runs only when the host is a
     * RefineSearchActivity.
     */
    public void refreshSearchType(final SearchType searchType, final boolean scroll) {
        final BaseSearchParameters searchParameters = updateSearchType(searchType);

        final View rootView = getView();
        if (rootView != null) {
            highlightButton(searchType, rootView, scroll);

            if (getActivity() instanceof RefineSearchActivity) {
                ((RefineSearchActivity) getActivity()).bindSummaryViews(searchType, searchParameters);
            }
        }
    }
}

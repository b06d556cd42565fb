/*
 * Shows past sales for one suburb: a map, state disclaimers, median price charts and tables by
 * sale type, and a button that loads top sales into another screen. suburbData arrives under
 * "the_division". All views are built in refreshContent, which runs on every onResume. onPause
 * removes the map fragment, so each resume adds a fresh one. Sale-type fragments report through
 * onSaleTypeChanged, which shows one of three sections in graph or table mode. The top sales
 * loader answers through onTopSalesLoaded.
 */
package au.com.evtevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import au.com.evtevik.R;
import au.com.evtevik.activity.fragment.PastSalesSaleTypeSelectionFragment;
import au.com.evtevik.activity.fragment.PastSalesSaleTypeSelectionFragment.SaleType;
import au.com.evtevik.activity.fragment.SmallMapFragment;
import au.com.evtevik.activity.fragment.TopSalesLoader;
import au.com.evtevik.activity.parentactivities.BaseActivity;
import au.com.evtevik.model.pastsales.PastSalesDisclaimers;
import au.com.evtevik.model.pastsales.PastSalesListing;
import au.com.evtevik.model.pastsales.PastSalesPeriod;
import au.com.evtevik.model.pastsales.SuburbPastSalesData;
import analytics.ActionBarUtils;
import analytics.AnalyticsTracking;
import au.com.evtevik.util.AppUtils;
import au.com.evtevik.util.ChartFactory;
import au.com.evtevik.util.FeatureToggles;
import au.com.evtevik.util.FontHelper;
import au.com.evtevik.widget.VerticalOnlyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;

/**
 * The activity that shows the results graph and some information about the chosen suburb
 */
public class PastSalesSuburbDetailsActivity extends BaseActivity implements PastSalesSaleTypeSelectionFragment.SaleTypeListener, TopSalesLoader.TopSalesListener {
    /**
     * Null when no suburb was passed, in which case every builder below returns without touching
     * the views.
     */
    private SuburbPastSalesData suburbData;
    /**
     * Kept so onPause can remove the map that addMapFragment added.
     */
    private SmallMapFragment mapFragment;
    private TopSalesLoader topSalesLoader;

    /**
     * One loader per activity instance, created before onCreate runs.
     */
    public PastSalesSuburbDetailsActivity() {
        topSalesLoader = new TopSalesLoader();
    }

    @Override
    public int getLayoutId() {
        return R.layout.past_sales_suburb;
    }

    /**
     * Only loads data here. Views are filled in onResume so they are rebuilt each time the screen
     * returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The suburb comes from the intent, or from the saved state when the activity is recreated.
        suburbData = getIntent().getParcelableExtra("the_division");
        // On recreation the saved value overrides the intent's copy. onSaveInstanceState stores
        // that same intent extra.
        if (savedInstanceState != null) {
            suburbData = savedInstanceState.getParcelable("the_division");
        }
    }

    /**
     * Adds the graphs of median prices to the right section of the screen
     */
    private void populateGraphs() {
        // Attaches this activity to the graph-side sale type selector, then builds one chart per
        // median series.
        if (suburbData == null) {
            return;
        }
        PastSalesSaleTypeSelectionFragment sale_type_sel = (PastSalesSaleTypeSelectionFragment) getSupportFragmentManager().findFragmentById(R.id.past_sales_type_selection_graph);
        if (sale_type_sel != null) {
            sale_type_sel.setListener(this, DisplayMode.GRAPH);
        }
        addMedianChart(R.id.median_property_price_section_graph, suburbData.hasMedianTotalSales(), suburbData.getMedianTotalSalesByYearArray(), R.id.median_property_price_chart);
        addMedianChart(R.id.median_non_unit_price_section_graph, suburbData.hasMedianNonUnitSales(), suburbData.getMedianNonUnitSalesByYearArray(), R.id.median_no_unit_price_chart);
        addMedianChart(R.id.median_unit_price_section_graph, suburbData.hasMedianUnitSales(), suburbData.getMedianUnitSalesByYearArray(), R.id.median_unit_price_chart);
    }

    /**
     * The section is hidden when its series is absent. Otherwise the container is emptied before
     * the new chart is added, so repeated resumes do not stack charts.
     */
    private void addMedianChart(int sectionView, boolean condition, List<PastSalesPeriod> periods, int containerView) {
        RelativeLayout section = (RelativeLayout) findViewById(sectionView);
        if (section != null) {
            if (condition) {
                section.setVisibility(View.VISIBLE);
                GraphicalView chart = ChartFactory.createChart(PastSalesSuburbDetailsActivity.this, periods);
                LinearLayout container = (LinearLayout) findViewById(containerView);
                if (container != null) {
                    container.removeAllViews();
                    container.addView(chart);
                }
            } else {
                section.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Add the map to the map section
     */
    private void addMapFragment() {
        // A new map fragment replaces whatever is in the map section. The commit is asynchronous.
        if (suburbData == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mapFragment = new SmallMapFragment();
        mapFragment.setMapMode(SmallMapFragment.MapMode.PAST_SALES);
        mapFragment.setCoordinates(suburbData.getLatitude(), suburbData.getLongitude());
        mapFragment.setTrackingTag("PastSalesFragment");
        VerticalOnlyScrollView scrollView = findViewById(R.id.past_sales_suburb_scroll_view);
        // The scroll view is handed to the map fragment along with the coordinates and tracking
        // tag.
        mapFragment.setScrollView(scrollView);
        fragmentTransaction.replace(R.id.map_section, mapFragment);
        fragmentTransaction.commit();
    }

    /**
     * Mirrors populateGraphs for the table side: it wires the table selector and fills one table
     * per median series.
     */
    private void populateTables() {
        if (suburbData == null) {
            return;
        }

        PastSalesSaleTypeSelectionFragment sale_type_sel = (PastSalesSaleTypeSelectionFragment) getSupportFragmentManager().findFragmentById(R.id.past_sales_type_selection_table);
        if (sale_type_sel != null) {
            sale_type_sel.setListener(this, DisplayMode.TABLE);
        }

        addTableRows(R.id.median_property_price_table, suburbData.getMedianTotalSalesByYearArray());
        addTableRows(R.id.median_non_unit_price_table, suburbData.getMedianNonUnitSalesByYearArray());
        addTableRows(R.id.median_unit_price_table, suburbData.getMedianUnitSalesByYearArray());
    }

    /**
     * The button is disabled while a load runs and re-enabled in onTopSalesLoaded, so repeated
     * taps cannot start parallel loads.
     */
    private void setupTopSalesButton() {
        Button button = findViewById(R.id.top_sales_button);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suburbData == null) {
                    return;
                }
                v.setEnabled(false);
                topSalesLoader.loadTopSales(suburbData.getDivisionId(), suburbData.getStateAbbreviation(), PastSalesSuburbDetailsActivity.this);
            }
        });
    }

    private void setupGraphTableToggle() {
        // The toggle is wired only when the feature is on. Its initial state shows the table
        // section and labels the toggle with the graph string.
        if (FeatureToggles.isGraphTableToggleEnabled()) {
            TextView graphTableToggle = findViewById(R.id.graph_table_toggle);
            if (graphTableToggle != null) {
                graphTableToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View o) {
                        toggleGraphTable((TextView) o);
                    }
                });
                showGraphView(graphTableToggle);
            }
        }

        // Both modes are reset to show the all-sales section whenever the screen is rebuilt.
        SaleType saleType = SaleType.ALL_SALES;
        onSaleTypeChanged(saleType, DisplayMode.GRAPH);
        onSaleTypeChanged(saleType, DisplayMode.TABLE);
    }

    /**
     * Runs on every resume. The order sets the titles first, then the button, map, disclaimers,
     * charts and tables, and finally applies visibility through the toggle setup.
     */
    private void refreshContent() {

        if (suburbData == null) {
            return;
        }
        ActionBarUtils.setActionBarTitles(this, getResources().getString(R.string.suburb_past_sales_screen_name), suburbData.getDivisionTitle());
        ActionBarUtils.setHomeUpEnabled(this);

        setupTopSalesButton();
        addMapFragment();
        showDisclaimers();
        populateGraphs();
        populateTables();
        setupGraphTableToggle();
    }

    /**
     * Inflates against a TableRow only so layout parameters resolve, without attaching it. The
     * inflated view, not the TableRow, is returned. Its columns hold the period, the formatted
     * median price and the sample count.
     */
    private View createPeriodRow(PastSalesPeriod period) {
        TableRow tr = new TableRow(this);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View v = mInflater.inflate(R.layout.property_research_table_row, tr, false);
        TextView date = v.findViewById(R.id.first_column);
        date.setText(period.getPeriodString());
        TextView medianPrice = v.findViewById(R.id.second_column);
        medianPrice.setText(AppUtils.formatPrice(period.getMedianPriceString()));
        TextView numSales = v.findViewById(R.id.third_column);
        numSales.setText(String.valueOf(period.getNumberSamples()));
        return v;
    }

    /**
     * The current label decides the switch. A graph label moves to the graph view, and anything
     * else moves back to the table. Both modes then revert to all sales.
     */
    private void toggleGraphTable(TextView toggleButton) {
        if (toggleButton.getText().equals(getResources().getString(R.string.suburb_past_sales_graph))) {
            showTableView(toggleButton);
        } else {
            showGraphView(toggleButton);
        }

        SaleType saleType = SaleType.ALL_SALES;
        onSaleTypeChanged(saleType, DisplayMode.GRAPH);
        onSaleTypeChanged(saleType, DisplayMode.TABLE);
    }

    /**
     * If any of the three sections is missing, visibility is left as it was. Otherwise all three
     * are hidden and one is shown. Any type other than all sales or non-unit shows the unit
     * section.
     */
    private void showSaleTypeSections(SaleType saleType, int allSalesSectionId, int nonUnitSectionId, int unitSectionId) {
        RelativeLayout allSalesSection = findViewById(allSalesSectionId);
        RelativeLayout nonUnitSection = findViewById(nonUnitSectionId);
        RelativeLayout unitSection = findViewById(unitSectionId);
        if (allSalesSection == null || nonUnitSection == null || unitSection == null) {
            return;
        }

        allSalesSection.setVisibility(View.GONE);
        nonUnitSection.setVisibility(View.GONE);
        unitSection.setVisibility(View.GONE);

        if (saleType == SaleType.ALL_SALES) {
            allSalesSection.setVisibility(View.VISIBLE);
        } else if (saleType == SaleType.NON_UNIT) {
            nonUnitSection.setVisibility(View.VISIBLE);
        } else {
            unitSection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the graph section, hides the table section, and labels the toggle with the table
     * string, which showGraphView reverses.
     */
    private void showTableView(TextView toggleButton) {
        toggleButton.setText(getResources().getString(R.string.suburb_past_sales_table));

        RelativeLayout table = findViewById(R.id.table_section);
        RelativeLayout graph = findViewById(R.id.graph_section);

        if (table != null) {
            table.setVisibility(View.GONE);
        }

        if (graph != null) {
            graph.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the table section, hides the graph section, and labels the toggle with the graph
     * string.
     */
    private void showGraphView(TextView toggleButton) {
        toggleButton.setText(getResources().getString(R.string.suburb_past_sales_graph));

        RelativeLayout table = findViewById(R.id.table_section);
        RelativeLayout graph = findViewById(R.id.graph_section);

        if (table != null) {
            table.setVisibility(View.VISIBLE);
        }

        if (graph != null) {
            graph.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the table's rows with one row per period in list order. An empty list leaves the
     * table empty.
     */
    private void addTableRows(int elementId, List<PastSalesPeriod> rows) {
        TableLayout table = findViewById(elementId);
        if (table == null) {
            return;
        }
        // The table is emptied first so rows from an earlier resume are not repeated.
        table.removeAllViews();
        for (int i = 0; i < rows.size(); i++) {
            View view = createPeriodRow(rows.get(i));
            if (view == null) {
                continue;
            }
            table.addView(view, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The top and bottom disclaimer texts are picked by the suburb's state abbreviation.
     */
    private void showDisclaimers() {
        if (suburbData == null) {
            return;
        }
        TextView topDisclaimerLabel = findViewById(R.id.top_disclaimer_label);
        if (topDisclaimerLabel != null) {
            topDisclaimerLabel.setText(PastSalesDisclaimers.getPastSalesSuburbTopDisclaimerForState(suburbData.getStateAbbreviation(), this));
        }

        TextView bottomDisclaimerLabel = findViewById(R.id.bottom_disclaimer_label);
        if (bottomDisclaimerLabel != null) {
            bottomDisclaimerLabel.setText(PastSalesDisclaimers.getPastSalesSuburbBottomDisclaimerForState(suburbData.getStateAbbreviation(), this));
        }
    }

    @Override
    public void onSuburbDataLoaded(SuburbPastSalesData data) {

    }

    @Override
    public void onSaleTypeChanged(SaleType saleType, DisplayMode mode) {
        int allSalesSectionId = R.id.median_property_price_section_table;
        int nonUnitSectionId = R.id.median_non_unit_price_section_table;
        int unitSectionId = R.id.median_unit_price_section_table;
        if (mode == DisplayMode.GRAPH) {
            allSalesSectionId = R.id.median_property_price_section_graph;
            nonUnitSectionId = R.id.median_non_unit_price_section_graph;
            unitSectionId = R.id.median_unit_price_section_graph;
        }
        showSaleTypeSections(saleType, allSalesSectionId, nonUnitSectionId, unitSectionId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the intent's original suburb rather than the field, which holds the same value
        // unless a saved state replaced it.
        outState.putParcelable("the_division", getIntent().getParcelableExtra("the_division"));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mapFragment != null) {
            // Removing the map here lets addMapFragment add a fresh one on the next resume.
            getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshContent();
    }

    @Override
    public void onTopSalesLoaded(ArrayList<PastSalesListing> listings, String stateAbbreviation) {
        if (suburbData == null) {
            return;
        }

        Button button = findViewById(R.id.top_sales_button);
        if (button == null) {
            return;
        }
        button.setEnabled(true);

        if (listings == null) {
            return;
        }

        if (listings.size() > 0) {
            Intent intent = new Intent(this, PastSalesTopListingActivity.class);
            intent.putExtra("past_sales_listings", listings);
            intent.putExtra("past_sales_state_abbrev", stateAbbreviation);
            intent.putExtra("past_sales_suburb_name", suburbData.getDivisionTitle());
            startActivity(intent);
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            AnalyticsTracking.Tracker.trackTopSalesView();
        } else {
            FontHelper.showToast(this, getResources().getString(R.string.past_sales_no_top_sales_data));
        }
    }

    /**
     * Tells the sale type callbacks whether the graph or the table sections should change.
     */
    public enum DisplayMode {GRAPH, TABLE}
}

package au.com.evtevik.activity.pastsales;

import au.com.evtevik.model.pastsales.PastSalesParameter;

/**
 * Host of PastSalesParameterListFragment: receives the street or street number the user picked.
 */
public interface ParameterSelectionListener {

    void onParameterSelected(PastSalesParameter param);

    void onParameterConfirmed(PastSalesParameter param);

    default void onStreetNumberSelected(PastSalesParameter param) {
        onParameterSelected(param);
    }

    default void onStreetSelected(PastSalesParameter param) {
        onParameterSelected(param);
    }
}

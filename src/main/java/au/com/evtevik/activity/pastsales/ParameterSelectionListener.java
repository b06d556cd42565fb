package au.com.evtevik.activity.pastsales;

import au.com.evtevik.model.pastsales.PastSalesParameter;

/**
 * Host of PastSalesParameterListFragment: receives the street or street number the user picked.
 */
public interface ParameterSelectionListener {

    void onParameterSelected(PastSalesParameter param);
}

package au.com.evtevik.model;

/**
 * A period and its price, one bar of a price history chart.
 */
public interface BarChartable {

    /** The period on the x axis, such as the year. */
    Double getPeriodDouble();

    /** The price on the y axis, in thousands. */
    Double getPriceDoubleInThousands();
}

/*
 * Pairs int indices with float values for printing and reads the curve's first column in evaluate.
 */
package app.series;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Container for a series of integer/float tuples.
 */
public abstract class IntFloatSeries
{
	protected CurveEvaluator curve;
    protected int[] indices = new int[10];
	protected float[] values = new float[10];
	private int count;
	private String label;

    public float evaluate(final float x)
    {
        // x is widened to double and the result narrowed back to float; curve must be set first.
        return (float)curve.evaluate(x,0);
    }

    @Override
    public String toString()
    {
    	String out = label;
        NumberFormat formatter = new DecimalFormat("##.##");
	for(int i=0; i<count; i++){
			// Each pair prints like "[3 , 2.5] " with at most two decimals.
			out += "["+indices[i]+" , "+formatter.format(values[i])+"] ";
	}
    return out;
    }
}

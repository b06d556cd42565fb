/*
 * Stores labelled rows, each an int index with float values, sized for ten rows of three values,
 * and prints them in toString; count tells how many rows are in use.
 */
package app.series;

import java.text.DecimalFormat;
import java.text.Format;

public abstract class FloatMatrixSeries
{
    protected CurveEvaluator curve;
    protected int[] indices = new int[10];
    protected float[][] values = new float[10][3];
    protected float[] weights = new float[3];
    protected int count;
    protected String label;

    protected int cursor=0;
    protected boolean ready = false;
    protected float threshold = Float.NaN;
    protected long timestamp;

    /**
     * Starts from label, so a null label prints as "null". Each row below count prints with at
     * most two decimals: index 4 with {1.5, 2, 0.333} gives "[4 , 1.5 2 0.33] ". count must not
     * exceed the length of indices, 10 as created.
     */
    @Override
    public String toString()
    {
        String out = label;
        Format formatter = new DecimalFormat("##.##");
        for (int i = 0; i < count; i++) {
            out += "[" + indices[i] + " ,";
            for (int j = 0; j < values[i].length; j++) {
                out += " " + formatter.format(values[i][j]);
            }
            out += "] ";
        }

        return out;
    }
}

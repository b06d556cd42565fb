/*
 * Keeps a label and a list of index and value samples; evaluate goes through a Sampler.
 */
package app.series;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * A labelled series of index/value samples evaluated through a curve.
 */

public abstract class NamedSeries {

    private Sampler curve;

    private String label;
    private int offset = 0;
    private String note = null;

    public int count = 0;
    ArrayList<Sample> samples = new ArrayList<Sample>();
    
    public float evaluate(final float x)
    {
        // With a plain Sampler, throw null raises NullPointerException, so no value comes back.
        return (float)curve.evaluate(x);
    }

    @Override
    public String toString()
    {
    	String out = label;
        NumberFormat formatter = new DecimalFormat("##.##");
        // Iterates samples, so count has no effect on the output; a sample prints like "[3 , 2.5]
        // ".
        for(Sample s : samples)
            out = out+"["+ s.index +" , "+formatter.format(s.value)+"] ";

        return out;
    }

    static class Sample {
        int index;
        float value;
    }

    static class Sampler {
        public double evaluate(float x)
        {
            // not implemented; always throws
            throw null;
        }
    }
}

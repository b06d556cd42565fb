package app.series;

/**
 * Evaluates a curve at a given position.
 */
public abstract class CurveEvaluator {

    /**
     * Callers in this package pass column 0.
     */
    abstract public double evaluate(double x, int column);

    public abstract void fillValues(double xValue, double[] values);

    abstract public void fillFloats(double xValue, float[] values);

    abstract public void fillDoubles(double xValue, double[] values);
}

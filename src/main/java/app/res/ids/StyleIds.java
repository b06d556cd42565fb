/*
 * Holds two int ids as public static, non-final fields.
 */
package app.res.ids;

/**
 * Resource ids.
 */
public final class StyleIds {
    public static int styleIdA = 2132083011;
    public static int styleIdB = 2132083019;
}

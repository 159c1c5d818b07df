package app.constants;

/**
 * These are compile-time constants, so callers inline the values when compiled.
 */
public final class NumberConstants {

    /**
     * 18
     */
    public static final int limitSmall = 18;
    public static final int limitMedium = 100;
    public static final int limitLarge = 110;
}

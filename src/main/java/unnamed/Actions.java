package unnamed;

/**
 * The save menu's action numbers.
 */
public final class Actions
{
    public static final int RESUME = 0;
    public static final int LOAD = 11;
}

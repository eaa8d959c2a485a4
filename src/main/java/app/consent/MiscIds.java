package app.consent;

/**
 * Static and not final, so the value is read at run time, not inlined.
 */
public final class MiscIds {
    public static int miscId1 = 2131361806;
}

package app.res.ids2;

/**
 * Fields are non-final, so callers read their current values at run time.
 */
public final class DimenIds {
    public static int dimenId1 = 2131101054;
    public static int dimenId2 = 2131101055;
}

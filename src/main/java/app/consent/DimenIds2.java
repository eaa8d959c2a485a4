/*
 * Holds two int dimension resource ids in static fields that are not final.
 */
package app.consent;

public final class DimenIds2 {
    public static int dimenId1 = 2131165554;
    public static int dimenId2 = 2131165555;
}

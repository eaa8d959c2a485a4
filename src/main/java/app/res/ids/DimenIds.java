/*
 * Holds themeId, a public static int id that is not final.
 */
package app.res.ids;

public final class DimenIds {

    public static int themeId = 2130903180;

}

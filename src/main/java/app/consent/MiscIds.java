/*
 * Two ints in static fields that are not final: one a fixed literal, one an integer resource from
 * R.
 */
package app.consent;

public final class MiscIds {
    public static int miscId1 = 2131361806;
    public static int fadeDuration = com.syleto.squirrel.R.integer.consent_fade_duration;
}

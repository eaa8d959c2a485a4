package values;

/**
 * Boolean resource read by Context.readBooleanResource: whether summary start times are shown
 * without AM/PM.
 */
public final class BooleanResourceIds {
    public static int resId = com.syleto.squirrel.R.bool.time_without_am_pm;
}

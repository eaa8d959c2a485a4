/*
 * Holds a literal resource id and a reference to a raw resource as static, non-final ints.
 */
package app.res.misc;

public final class StringIds {
    public static int stringId = 2131820561;

    public static int tracktorSdkVersion = com.syleto.squirrel.R.raw.tracktor_configuration;
}

/*
 * Each field aliases one R.layout entry of the app package: the MiteVan activity, the email and
 * name entry fragments, the button and the one-shot layout.
 */
package app.resources;

/**
 * Layout resource ids of the MiteVan login and profile edit layouts.
 */
public final class MiteVanLayoutIds {
    public static int ACTIVITY_MITEVAN = com.syleto.squirrel.R.layout.activity_mitevan;
    public static int FRAGMENT_PROFILE_ENTER_EMAIL = com.syleto.squirrel.R.layout.fragment_profile_enter_email;
    public static int FRAGMENT_PROFILE_ENTER_NAME = com.syleto.squirrel.R.layout.fragment_profile_enter_name;
    public static int MITEVAN_BUTTON = com.syleto.squirrel.R.layout.mitevan_button;
    public static int MITEVAN_ONESHOT = com.syleto.squirrel.R.layout.mitevan_oneshot;
}

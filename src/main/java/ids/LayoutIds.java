/*
 * Exposes layout resource ids as static int fields so other code can reach them by name. They
 * cover a fragment container and a generic screen, the itinerary and live map, the pickup
 * declaration's screens and the photo-check steps. Each value is copied from the app's R class
 * when this class is initialized.
 */
package ids;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class LayoutIds {
    public static int fragmentContainer = com.syleto.squirrel.R.layout.fragment_container;
    public static int screenLayout = com.syleto.squirrel.R.layout.screen_layout;
    public static int itineraryStepItem = com.syleto.squirrel.R.layout.itinerary_step_item;
    public static int liveMapFragment = com.syleto.squirrel.R.layout.live_map_fragment;
    public static int photoCheckIntro = com.syleto.squirrel.R.layout.photo_check_intro;
    public static int pickupDeclarationError = com.syleto.squirrel.R.layout.pickup_declaration_error;
    public static int pickupDeclarationHeadline = com.syleto.squirrel.R.layout.pickup_declaration_headline;
    public static int pickupDeclarationTip = com.syleto.squirrel.R.layout.pickup_declaration_tip;
    public static int fragmentPhotoCheckCamera = com.syleto.squirrel.R.layout.fragment_photo_check_camera;
    public static int photoCheckConfirmation = com.syleto.squirrel.R.layout.photo_check_confirmation;
}

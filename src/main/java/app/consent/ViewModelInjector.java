package app.consent;

/**
 * Assigns the injected model directly to the BaseDetailsFragment field, unchecked.
 */
public final class ViewModelInjector {
    public static void injectModel(
            BaseDetailsFragment instance,
            VendorDetailsViewModel model) {
        instance.model = model;
    }
}

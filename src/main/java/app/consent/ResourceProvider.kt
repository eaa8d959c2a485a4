package app.consent

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * Provides access to resources (strings, fonts, and density) with support for locale-specific configurations.
 *
 * @param context The application or activity context used to access resources.
 */
internal open class ResourceProvider(
    private val context: Context
) {

    /**
     * The current language code for which resources are resolved.
     */
    private var currentLanguage: String? = null

    /**
     * The [Resources] instance updated to match the current locale.
     */
    private lateinit var localizedResources: Resources

    init {
        // currentLanguage is still null here, so resources start in whatever locale
        // LocaleHelper.toLocale(null) gives.
        applyLanguage(currentLanguage)
    }

    /**
     * Updates the resources to match the specified [language].
     *
     * @param language Preferred language for localized resources.
     */
    private fun applyLanguage(language: String?) {
        // Works on a copy, so the context's own configuration is never changed.
        currentLanguage = Configuration(context.resources.configuration).let { configuration ->
            configuration.setLocale(LocaleHelper.toLocale(language))
            localizedResources = context.createConfigurationContext(configuration).resources
            // Keeps the tag actually applied rather than the one requested, so later comparisons
            // use the locale that is really in effect.
            configuration.locales[0].toLanguageTag()
        }
    }

    /**
     * Returns the density of the display based on the current locale.
     *
     * @return The display density.
     */
    open fun getDensity(): Float = this.localizedResources.displayMetrics.density

    /**
     * Retrieves a font [Typeface] for the given [resourceName], if available.
     *
     * @param resourceName The name of the font resource.
     * @return The instance of Typeface or null if not found.
     */
    open fun getFont(resourceName: String): Typeface? {
        // A resource id of 0 or less means the name is not found, and null is returned.
        this.context.getResourceId(resourceName, "font").let { resourceId ->
            if (resourceId > 0) {
                return ResourcesCompat.getFont(this.context, resourceId)
            }
        }
        return null
    }

    /**
     * Retrieves a localized string for the given [resourceName] and [language].
     *
     * @param resourceName The name of the string resource (without prefix).
     * @param language Preferred language for localized resources.
     * @return The localized string or null if not found.
     */
    open fun getLocalizedString(resourceName: String, language: String?): String? {
        // Only one locale is held at a time. Switching back and forth between languages rebuilds
        // the resources on every switch.
        if (!LocaleHelper.localesMatch(language, this.currentLanguage)) {
            this.applyLanguage(language)
        }
        // Names get a prefix: "title" is looked up as "didomi_title".
        return "didomi_$resourceName".let { fullname ->
            context.getResourceId(fullname, "string").let { resourceId ->
                if (resourceId > 0) {
                    // The id comes from the base context, but the text is read from the localized
                    // resources.
                    localizedResources.getString(resourceId)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Checks if the current layout is large, indicating a potential tablet device.
     *
     * Uses the screen size of the configuration. Values `SCREENLAYOUT_SIZE_LARGE`
     * and `SCREENLAYOUT_SIZE_XLARGE` are considered to indicate tablets.
     *
     * @return `true` if the device is likely a tablet, `false` otherwise.
     *
     * @see [Configuration.screenLayout]
     */
    open fun isTablet(): Boolean {
        // Masking keeps only the size bits of screenLayout, so the comparison ignores the other
        // layout flags.
        return localizedResources.configuration.screenLayout.and(Configuration.SCREENLAYOUT_SIZE_MASK).let { screenLayout ->
            screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE || screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE
        }
    }

    companion object
}

/*
 * Resolves the configured app logo and reports it through one of three callbacks. A drawable
 * resource matching the configured value wins; otherwise a loaded bitmap or a recorded failure is
 * replayed; otherwise a web URL is fetched on the given dispatcher and the outcome is posted to
 * two LiveData holders observed for the caller's lifecycle owner, and anything else means no logo.
 * Callers pair updateLogo with removeObservers for the same owner.
 */
package app.consent

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import io.didomi.sdk.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LogoProvider(
    private val configurationRepository: ConfigurationRepository,
    contextHelper: ContextHelper,
    private val imageUrlLoader: ImageUrlLoader,
    private val coroutineDispatcher: CoroutineDispatcher,
) {
    /**
     * A value of zero makes updateLogo skip the resource branch.
     */
    private val logoResourceId by lazy {
        contextHelper.getDrawableResId(configurationRepository.appConfig.app.logoUrl)
    }

    private val logoUrl by lazy {
        configurationRepository.appConfig.app.logoUrl
    }

    private val logoBitmap = MutableLiveData<Bitmap>()
    private val hasNoLogo = MutableLiveData<Boolean>()

    private suspend fun loadLogoFromUrl() {
        val result = imageUrlLoader(ImageUrlLoader.Param(logoUrl))
        if (result.isFailure) {
            Log.e("Error loading logo from $logoUrl")
            // Posting true lets observers, and later updateLogo calls, report no logo instead of
            // loading again.
            hasNoLogo.postValue(true)
        } else {
            logoBitmap.postValue(result.getValue())
        }
    }

    private fun observeLogo(lifecycleOwner: LifecycleOwner, onBitmap: (Bitmap) -> Unit, onNoLogo: () -> Unit) {
        logoBitmap.observe(lifecycleOwner) { onBitmap(it) }
        hasNoLogo.observe(lifecycleOwner) { noLogo ->
            if (noLogo == true) {
                onNoLogo()
            }
        }
    }

    fun updateLogo(lifecycleOwner: LifecycleOwner, onBitmap: (Bitmap) -> Unit, onResource: (Int) -> Unit, onNoLogo: () -> Unit): Any =
        when {
            logoResourceId != 0 -> onResource(logoResourceId)
            // The let result is non-null only when a bitmap is cached and onBitmap has run.
            logoBitmap.value?.let(onBitmap) != null -> Unit
            hasNoLogo.value == true -> onNoLogo()
            logoUrl.isWebUrl() -> {
                observeLogo(lifecycleOwner, onBitmap, onNoLogo)
                CoroutineScope(coroutineDispatcher).launch {
                    loadLogoFromUrl()
                }
            }
            else -> onNoLogo()
        }

    fun removeObservers(lifecycleOwner: LifecycleOwner) {
        logoBitmap.removeObservers(lifecycleOwner)
        hasNoLogo.removeObservers(lifecycleOwner)
    }
}

/*
 * Fills the base consent fragment's logo, title and description from an injected
 * VendorDetailsViewModel. The onAttach component call runs before super.onAttach, and model must
 * be set before the bind hooks read it.
 */
package app.consent

import android.content.Context
import io.didomi.sdk.Didomi
import javax.inject.Inject

internal class ConsentInfoFragment : BaseConsentFragment() {
  lateinit var model: VendorDetailsViewModel
    @Inject set

  override fun onAttach(context: Context) {
    Didomi.getInstance().component.showTvVendorIab(this)
    super.onAttach(context)
  }

  override fun bindLogo() {
    binding?.logo?.let { logo ->
      val logoSize = logo.resources.getDimensionPixelSize(R.dimen.didomi_small_logo_size)
      logo.setImageBitmap(model.buildIabLogo(logoSize))
    }
  }

  override fun bindTitle() {
    binding?.title?.apply {
      text = model.getExternalLinkDescription()
    }
  }

  override fun bindDescription() {
    binding?.description?.apply {
      text = model.getIabTransparencyButtonTitle()
    }
  }

  companion object
}

/*
 * Fills the shared consent-info layout from PrivacyPolicyViewModel. The title and description are
 * texts from the model, and the logo is a bitmap the model builds at a pixel size read from a
 * dimension resource.
 */
package app.consent

import android.content.Context
import io.didomi.sdk.Didomi
import javax.inject.Inject

internal class ConsentHeaderFragment: BaseConsentFragment() {
    @Inject
    lateinit var model: PrivacyPolicyViewModel

    override fun onAttach(context: Context) {
        // Injects the lateinit model before the view exists, because every bind hook reads it.
        Didomi.getInstance().component.showTvNoticePrivacy(this)
        super.onAttach(context)
    }

    override fun bindDescription() {
        binding?.description?.let { description ->
            description.text = model.privacyPolicyLabel2
        }
    }

    override fun bindTitle() {
        binding?.title?.let { title ->
            title.text = model.externalLinkDescription
        }
    }

    override fun bindLogo() {
        binding?.logo?.let { logo ->
            val logoSize = logo.getResources().getDimensionPixelSize(ColorIds.colorTen)
            logo.setImageBitmap(model.getLogo(logoSize))
        }
    }
}

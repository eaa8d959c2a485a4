/*
 * Opens the consent notice and preferences screens on TV by starting the library's TV dialog
 * activities. It keeps their visibility in two state flows, which it exposes through
 * PromptController's openState and detailState. Every other override forwards straight to the
 * interface's default methods.
 */
package app.consent

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.notice.ctv.TVNoticeDialogActivity
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TvConsentController : PromptController {

  /**
   * Backing flows returned by openState and detailState; both start false.
   */
  private val noticeVisible = MutableStateFlow(false)
  private val preferencesVisible = MutableStateFlow(false)

  override fun isOpen(): Boolean {
    return super.isOpen();
  }


  override fun close() {
    super.close()
  }

  /**
   * Starts the preferences activity with shouldOpenVendors as the "OPEN_VENDORS" extra, then runs
   * the default showDetails.
   */
  override fun showDetails(activity: FragmentActivity, shouldOpenVendors: Boolean) {
    activity.startActivity(
      Intent(activity.applicationContext, TVPreferencesDialogActivity::class.java)
        .addFlags(0)
        .putExtra("OPEN_VENDORS", shouldOpenVendors)
    )
    super.showDetails(activity, shouldOpenVendors)
  }



  /**
   * Starts the notice activity from the application context, then runs the default open.
   */
  override fun open(activity: FragmentActivity) {
    val intent = Intent(activity.applicationContext, TVNoticeDialogActivity::class.java).addFlags(0)
    activity.startActivity(intent)
    super.open(activity)
  }

  override fun observeOpenState(): StateFlow<Boolean> =
    super.observeOpenState()

  override val detailState: MutableStateFlow<Boolean>
    get() = preferencesVisible


  override fun resetDetail() {
    super.resetDetail()
  }

  override fun observeDetailState(): StateFlow<Boolean> =
    super.observeDetailState()

  override fun isDetailOpen(): Boolean {
    return super.isDetailOpen()
  }

  override val openState: MutableStateFlow<Boolean>
    get() = noticeVisible

}

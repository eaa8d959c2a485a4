/*
 * Lets the user choose which server base URL is stored in shared preferences: one of two fixed
 * URLs, or a custom one typed into a dialog. onCreateView reads the stored URL and colours the
 * matching button, and every button leads to saveServerUrl. saveServerUrl checks the URL with
 * OkHttp's parser and commits it synchronously. Only after a successful commit does it schedule a
 * relaunch of the main activity and end the process, so the new value is read on the next start.
 * An invalid URL shows a toast and leaves the stored value unchanged.
 */
package app.debug

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import com.syleto.home.BottomBarActivity
import com.syleto.home.R
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import page.Page
import resources.BalanceChipColors
import app.popup.ToastHelper
import theme.TripColors

internal class ServerEndpointPage(
    private val context: Context,
    private val prefs: SharedPreferences,
    private val toastHandler: ToastHelper
) : Page {

    override fun onCreateView(inflater: LayoutInflater, root: ViewGroup): View {
        val view = inflater.inflate(R.layout.page_server_endpoint, root, false).also {
            // A missing key yields an empty string, which matches neither fixed URL, so the custom
            // button is highlighted.
            val currentServerUrl = prefs.getString(PREF_SERVER_ENDPOINT_KEY, "")

            val stagingButton = it.findViewById<Button>(R.id.staging_server_button)!!
            val productionButton = it.findViewById<Button>(R.id.production_server_button)!!
            val customButton = it.findViewById<Button>(R.id.custom_server_button)!!

            val allButtons = listOf(stagingButton, productionButton, customButton)

            // Matching is by exact string, so a stored fixed URL that differs in any way, such as
            // a trailing slash, counts as custom.
            when (currentServerUrl) {
                STAGING_ENDPOINT_SERVER_URL -> highlightSelectedButton(stagingButton, allButtons)

                PRODUCTION_ENDPOINT_SERVER_URL -> highlightSelectedButton(productionButton, allButtons)

                else -> highlightSelectedButton(customButton, allButtons)
            }

            // The method references fit View.OnClickListener because each handler takes a single
            // View, which none of them uses.
            stagingButton.setOnClickListener(::onStagingClicked)
            productionButton.setOnClickListener(::onProductionClicked)
            customButton.setOnClickListener(::onCustomClicked)
        }

        return view
    }

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {}

    override fun onDestroyView() {}

    private fun onStagingClicked(view: View) {
        saveServerUrl(STAGING_ENDPOINT_SERVER_URL)
    }

    private fun onProductionClicked(view: View) {
        saveServerUrl(PRODUCTION_ENDPOINT_SERVER_URL)
    }

    private fun onCustomClicked(view: View) {
        showCustomUrlDialog()
    }

    /**
     * Gives the chosen button the selected colour and every other button in the list the
     * unselected colour, so exactly one button looks active.
     */
    private fun highlightSelectedButton(button: Button, allButtons: List<Button>) {
        button.setTextColor(ResourcesCompat.getColor(context.resources, TripColors.selectedText, null))
        allButtons.filter { it != button }
            .forEach { it.setTextColor(ResourcesCompat.getColor(context.resources, BalanceChipColors.unselectedText, null)) }
    }

    /**
     * The input field is prefilled with the stored URL, or with DEFAULT_SERVER_URL when the key is
     * absent, so the user edits the current value instead of typing from scratch.
     */
    private fun showCustomUrlDialog() {
        val alertContext = AlertDialog.Builder(context)

        with(alertContext) {
            setTitle("Enter custom url for the server")

            val input = EditText(context).also {
                it.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                it.setText(prefs.getString(PREF_SERVER_ENDPOINT_KEY, DEFAULT_SERVER_URL))
            }
            setView(input)

            setPositiveButton("OK") { dialog, which -> onCustomUrlConfirmed(input, dialog, which) }

            setNegativeButton("Cancel") { dialog, which -> onCustomUrlCancelled(dialog, which) }

            show()
        }
    }

    /**
     * The dialog and which parameters exist to match the button callback shape, and only the text
     * is used.
     */
    private fun onCustomUrlConfirmed(input: EditText, dialog: DialogInterface, which: Int) {
        saveServerUrl(input.text.toString())
    }

    private fun onCustomUrlCancelled(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    /**
     * commit is used rather than apply because commit writes synchronously and returns whether the
     * write succeeded. restartApp ends the process right afterwards, so a write that had not
     * finished would be lost.
     */
    @SuppressLint("CommitPrefEdits", "UseKtx")
    private fun saveServerUrl(url: String) {
        // toHttpUrlOrNull accepts only http and https URLs with a valid host. For example,
        // "api.example" without a scheme returns null and reaches the toast branch.
        if (url.toHttpUrlOrNull() != null) {
            // If the commit fails, the app is not restarted and no message is shown.
            if (prefs.edit().putString(PREF_SERVER_ENDPOINT_KEY, url).commit()) {
                restartApp()
            }
        } else {
            toastHandler.showMessage("Illegal url: $url")
        }
    }

    // Schedules the main screen to open shortly after the process is killed.
    private fun restartApp() {
        Intent(context, BottomBarActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the activity at the top of
            // the task rather than stacking a new one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }.also {
            // This fixed request code identifies the pending intent. With FLAG_CANCEL_CURRENT, any
            // earlier pending intent with the same code and intent is replaced.
            val pendingIntentId = 1938521324
            val pendingIntent = PendingIntent.getActivity(
                context,
                pendingIntentId,
                it,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC fires at wall-clock time, 100 ms from now, and does not wake a sleeping device.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent)
            // exit(0) ends the process immediately, so nothing after this call runs.
            System.exit(0)
        }
    }

    private companion object {
        const val PREF_SERVER_ENDPOINT_KEY = "pref_weekly_server_endpoint_key"
        const val STAGING_ENDPOINT_SERVER_URL = "https://api-staging.rideshare.example"
        const val PRODUCTION_ENDPOINT_SERVER_URL = "https://api.rideshare.example"
        const val DEFAULT_SERVER_URL = "https://.ngrok.io"
    }
}

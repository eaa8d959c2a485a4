/* Stand-in for the Ixsafen capture SDK's entry class: the process check, the capture intent and the
 * reading of the capture screen's result, the members the app calls. */
package com.ixsafen.android.sdk.capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.upload.Captures

class Ixsafen {
    /** What the capture screen returned: the captures, an SDK error, or the user's exit. */
    interface IxsafenResultListener {
        fun userCompleted(captures: Captures)
        fun onError(exception: IxsafenException)
        fun userExited(exitCode: ExitCode)
    }

    /** The capture screen's intent (CaptureActivity), carrying the token, the steps and the allowed document types of [config]. */
    fun createIntent(config: IxsafenConfig): Intent = Intent(ACTION_CAPTURE)
        .putExtra(EXTRA_SDK_TOKEN, config.sdkToken)
        .putExtra(EXTRA_STEP_COUNT, config.steps.size)
        .putExtra(EXTRA_STEPS, config.steps.map { it.name }.toTypedArray())
        .putExtra(EXTRA_DOCUMENT_TYPES, config.documentTypes.map { it.name }.toTypedArray())

    fun handleActivityResult(resultCode: Int, data: Intent?, listener: IxsafenResultListener) {
        when {
            resultCode == Activity.RESULT_OK -> listener.userCompleted(Captures(face = data?.getStringExtra(EXTRA_FACE)))
            data?.getStringExtra(EXTRA_ERROR) != null -> listener.onError(IxsafenException(data.getStringExtra(EXTRA_ERROR)))
            else -> listener.userExited(ExitCode.USER_LEFT_ACTIVITY)
        }
    }

    companion object {
        const val ACTION_CAPTURE = "com.ixsafen.android.sdk.capture.CAPTURE"
        const val EXTRA_SDK_TOKEN = "sdk_token"
        const val EXTRA_STEP_COUNT = "step_count"
        const val EXTRA_STEPS = "steps"
        const val EXTRA_DOCUMENT_TYPES = "document_types"
        const val EXTRA_FACE = "face"
        const val EXTRA_ERROR = "error"

        /** The SDK's own process never runs here: the app always starts in its main process. */
        fun isIxsafenProcess(context: Context): Boolean = false
    }
}

/*
 * Receives Firebase Cloud Messaging callbacks and routes each data message. A payload carrying
 * uuid, content_type and content goes to the push manager and starts live work, and anything else
 * is passed to Braze. Processing errors are logged with the message data instead of propagating. A
 * new token only schedules a registration worker, and the injected fields must be set before
 * either callback runs.
 */
package com.syleto.squirrel.common

import com.braze.push.BrazeFirebaseMessagingService
import com.syleto.squirrel.android.push.presentation.workers.PushWorkScheduler
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber
import javax.inject.Inject

/**
 * Our Firebase Messaging Service.
 */
class SquirrelFirebaseMessagingService : BaseSquirrelFirebaseMessagingService() {
  @Inject
  lateinit var pushNotificationsWorkerManager: PushWorkScheduler

  @Inject
  lateinit var pushManager: SquirrelPushManager

  @Inject
  lateinit var liveWorkerScheduler: LiveWorkerScheduler

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    // Catches any exception from either branch, including one from a missing key hit by the
    // non-null assertions below.
    runCatching {
      when {
        remoteMessage.hasTransactionalData() -> handleTransactionalMessage(remoteMessage)
        else -> handleBrazeMessage(remoteMessage)
      }
    }.onFailure {
      Timber.e(
        it,
        "🔔 💥 Failed to process received push notification with data %s",
        remoteMessage.data,
      )
    }
  }

  override fun onNewToken(newToken: String) {
    Timber.d("🔔 🆕 On new push notifications token: %s", newToken)

    // Schedule a push registration work
    Timber.d("🔔 🕑 Schedule push notifications token registration worker for newly generated token")
    // Registration is deferred to a scheduled worker rather than done here.
    pushNotificationsWorkerManager.scheduleTokenRegistration()
  }

  private fun handleTransactionalMessage(remoteMessage: RemoteMessage) {
    val data = remoteMessage.data
    Timber.d("🔔 Transactional push notification received with data %s", data)

    // uuid, content_type and content are guaranteed present here. log_event, title and body may be
    // missing and arrive as empty text.
    pushManager.handleMessageReceived(
      data[KEY_UUID]!!,
      data[KEY_CONTENT_TYPE]!!,
      data[KEY_CONTENT_LOG_EVENT].orEmpty(),
      data[KEY_CONTENT_TITLE].orEmpty(),
      data[KEY_CONTENT_BODY].orEmpty(),
      data[KEY_PAYLOAD]!!,
    )
    // Runs only after the push manager returned without throwing.
    liveWorkerScheduler.startLive()
  }

  private fun RemoteMessage.hasTransactionalData() =
    data.let {
      // log_event, title and body are not required; only these three keys decide the route.
      it.isNotEmpty() &&
        it.containsKey(KEY_CONTENT_TYPE) &&
        it.containsKey(KEY_PAYLOAD) &&
        it.containsKey(KEY_UUID)
    }

  private fun handleBrazeMessage(remoteMessage: RemoteMessage) {
    Timber.d(
      "🔔 Braze push notification received with data %s",
      remoteMessage.data,
    )

    // Hands the whole message to Braze with this service as the context.
    BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
  }

  companion object {
    private const val KEY_UUID = "uuid"
    private const val KEY_CONTENT_TYPE = "content_type"
    private const val KEY_CONTENT_LOG_EVENT = "log_event"
    private const val KEY_CONTENT_TITLE = "title"
    private const val KEY_CONTENT_BODY = "body"
    /**
     * The payload travels under "content", a different key from content_type.
     */
    private const val KEY_PAYLOAD = "content"
  }
}

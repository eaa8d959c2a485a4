/*
 * Handles incoming push messages and token refreshes. onMessageReceived logs the payload, decodes
 * it once, and dispatches on the result's type, with a third branch for types other than Decoded
 * and Undecodable. onNewToken only logs the token and schedules a registration job; the token
 * value is not passed along. Each of the four collaborators is a public field read through a
 * getter that reports it by name to PropertyChecks.throwUninitializedProperty while still null.
 */
package com.syleto.squirrel.android.push.presentation;

import com.braze.push.BrazeFirebaseMessagingService;
import com.syleto.squirrel.android.push.presentation.workers.PushNotificationsWorkerManager;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import unnamed.AppFirebaseMessagingBaseService;
import unnamed.AppLogger;
import unnamed.DecodePushNotificationMessageDataUseCase;
import unnamed.PropertyChecks;
import unnamed.PushNotification;
import unnamed.PushNotificationDisplayer;
import unnamed.WhenBranches;

/**
 * Receives push messages: messages that can be decoded are handled by the app itself, the others are
 * delegated to Braze.
 */
public final class AppFirebaseMessagingService extends AppFirebaseMessagingBaseService {

    public PushNotificationsWorkerManager pushNotificationsWorkerManager;
    public DecodePushNotificationMessageDataUseCase decodePushNotificationMessageDataUseCase;
    public PushNotificationDisplayer pushNotificationDisplayer;
    public com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler liveWorkerScheduler;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map data = remoteMessage.getData();
        AppLogger.TREE.debug(
                "\uD83D\uDD14 Received push notification message data: %s",
                data
        );

        // Decoding runs once per message, and the result's runtime type alone chooses the branch
        // below.
        final DecodePushNotificationMessageDataUseCase.Result decodeResult = getDecodePushNotificationMessageDataUseCase()
                .decode(data);

        if (decodeResult instanceof DecodePushNotificationMessageDataUseCase.Result.Decoded) {
            processDecodedNotification(((DecodePushNotificationMessageDataUseCase.Result.Decoded) decodeResult).getNotification());
        } else if (decodeResult instanceof DecodePushNotificationMessageDataUseCase.Result.Undecodable) {
            delegateToBraze(remoteMessage);
        } else {
            // Reached only for a result that is neither Decoded nor Undecodable.
            WhenBranches.noMatch();
        }
    }

    @Override
    public void onNewToken(String applicationToken) {
        AppLogger.TREE.debug("\uD83D\uDD14 \uD83C\uDD95 On new push notifications token: %s", applicationToken);
        AppLogger.TREE.debug(
                "\uD83D\uDD14 \uD83D\uDD51 Schedule push notifications token registration worker for newly generated token"
        );
        // scheduleTokenRegistration takes no arguments; applicationToken is used here only in the
        // log line.
        getPushNotificationsWorkerManager().scheduleTokenRegistration();
    }

    public final void processDecodedNotification(PushNotification notification) {
        AppLogger.TREE.info(
                "\uD83D\uDD14 Processing the decoded push notification: %s",
                notification
        );
        // The steps run in order: the notification id goes to a work schedule, then the
        // notification is shown, then live work is scheduled. If display throws, the id work is
        // already scheduled and live scheduling does not run.
        getPushNotificationsWorkerManager().scheduleNotificationWork(notification.getId());
        getPushNotificationDisplayer().display(notification);
        getLiveWorkerScheduler().schedule();
    }

    public final void delegateToBraze(RemoteMessage remoteMessage) {
        AppLogger.TREE.debug(
                "\uD83D\uDD14 Delegating undecodable push notification message to Braze %s",
                remoteMessage.getData()
        );
        // Passes this service along with the untouched message, so Braze sees the same payload
        // that failed to decode.
        BrazeFirebaseMessagingService.Companion.handleBrazeRemoteMessage(this, remoteMessage);
    }

    /**
     * Like the other three getters below, returns the field when set and otherwise hands its name
     * to PropertyChecks.throwUninitializedProperty; the null return is reached only if that call
     * returns.
     */
    public final PushNotificationsWorkerManager getPushNotificationsWorkerManager(
    ) {
        PushNotificationsWorkerManager manager = pushNotificationsWorkerManager;
        if (manager != null) {
            return manager;
        }
        PropertyChecks.throwUninitializedProperty("pushNotificationsWorkerManager");
        return null;
    }

    public final DecodePushNotificationMessageDataUseCase getDecodePushNotificationMessageDataUseCase(
    ) {
        DecodePushNotificationMessageDataUseCase useCase = decodePushNotificationMessageDataUseCase;
        if (useCase != null) {
            return useCase;
        }
        PropertyChecks.throwUninitializedProperty("decodePushNotificationMessageDataUseCase");
        return null;
    }

    public final PushNotificationDisplayer getPushNotificationDisplayer(
    ) {
        PushNotificationDisplayer displayer = pushNotificationDisplayer;
        if (displayer != null) {
            return displayer;
        }
        PropertyChecks.throwUninitializedProperty("pushNotificationDisplayer");
        return null;
    }

    public final com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler getLiveWorkerScheduler(
    ) {
        com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler scheduler = liveWorkerScheduler;
        if (scheduler != null) {
            return scheduler;
        }
        PropertyChecks.throwUninitializedProperty("liveWorkerScheduler");
        return null;
    }
}

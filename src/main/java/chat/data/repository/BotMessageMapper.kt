/*
 * Turns chat message data into BotMessage values as seen by the current user. mapBotMessage takes
 * the text path when there are no attachments. Otherwise it reads the first attachment's type and
 * its "content" map, and mapAttachment passes these to one per-type builder. Each builder reads
 * required keys through getStringValue, parses dates and enum strings, and marks the message
 * SENDER or RECEIVER by comparing the author id with the current user. Failures end as null rather
 * than as exceptions: the builders swallow their own errors, and mapBotMessage logs and swallows
 * the rest.
 */
package chat.data.repository

import app.chat2.BotMessage
import app.network3.parseOffsetDateTime
import app.network3.toOffsetDateTime
import chat.message.MessageData
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Holds no per-instance state; the only shared member is the companion logger, so one instance can
 * serve every message.
 */
class BotMessageMapper {

    /**
     * Entry point used by the repository: returns null instead of throwing for any message it
     * cannot map. Only exceptions that escape the builders are logged, at INFO with the throwable
     * attached.
     */
    fun mapBotMessage(
        message: MessageData,
        currentUserId: String
    ): BotMessage? =
        runCatching {

            // A message with no attachments is always treated as plain text, whatever its type.
            return@runCatching if (message.attachments.isEmpty()) {
                mapTextMessage(message, currentUserId)
            } else {
                // Only the first attachment decides the result; any further attachments are
                // ignored.
                val firstAttachment = message.attachments.first()
                val attachmentType = firstAttachment.type
                // If "content" is missing or is not a map, an empty map is used. Every builder's
                // first getValue then throws inside its own runCatching, so the message maps to
                // null without a log entry.
                val content = firstAttachment.extraData["content"] as? Map<String, Any>
                    ?: emptyMap()
                mapAttachment(message, currentUserId, attachmentType, content)
            }
        }.onFailure { throwable ->
            logger.log(
                Level.INFO,
                "💬 Can't parse bot message with type `${message.type}`",
                throwable
            )
        }.getOrNull()
    
    /**
     * Turns a raw reason string into the enum by case-insensitive name match, falling back to
     * UNKNOWN.
     */
    private fun parseRejectionReason(
        rejectionReasonString: String
    ): BotMessage.RejectionReason {
        // Locale.ROOT keeps the uppercasing independent of the device locale, so a raw value like
        // "abc" always becomes "ABC" before it is compared with enum names.
        val rejectionReasonId = rejectionReasonString.uppercase(Locale.ROOT)
        val rejectionReason = BotMessage.RejectionReason.values().find { reason ->
            reason.name == rejectionReasonId
        }
        
        if (rejectionReason == null) {
            logger.log(
                Level.INFO,
                "\uD83D\uDCAC Failed to parse rejection reason `$rejectionReasonString` ; returning default value"
            )
            // An unrecognised reason is logged but still yields a usable value, so the rejection
            // message itself is not dropped.
            return BotMessage.RejectionReason.UNKNOWN
        }
        
        return rejectionReason
    }
    
    /**
     * Only an exact id match with the current user gives SENDER; every other author, including a
     * bot, is RECEIVER.
     */
    private fun resolveSenderRole(
        message: MessageData,
        currentUserId: String
    ): BotMessage.ParticipantType =
        if (message.user.id == currentUserId)
            BotMessage.ParticipantType.SENDER
        else BotMessage.ParticipantType.RECEIVER
    
    /**
     * getValue throws NoSuchElementException for an absent key, which makes every key read this
     * way required. Non-string values are converted with toString, so a number 2.0 becomes "2.0".
     */
    private fun <K, V> Map<K, V>.getStringValue(key: K): String = getValue(key).toString()
    
    
    /**
     * Unlike parseRejectionReason, this returns null for an unknown value, so the meeting point
     * message is still built with no type.
     */
    private fun parseMeetingPointType(
        meetingPointTypeString: String
    ): BotMessage.MeetingPointType? {
        val id = meetingPointTypeString.uppercase(Locale.ROOT)
        val meetingPointType = BotMessage.MeetingPointType.values().find { type ->
            type.name == id
        }
        
        if (meetingPointType == null) {
            logger.log(
                Level.INFO,
                "\uD83D\uDCAC Failed to parse meeting point type `$meetingPointTypeString` ; returning `null`"
            )
            return null
        }
        
        return meetingPointType
    }
    
    /**
     * Matches exact lowercase type strings; a null or unlisted type reaches the else branch.
     */
    private fun mapAttachment(
        message: MessageData,
        currentUserId: String,
        attachmentType: String?,
        attachmentContent: Map<String, Any>
    ): BotMessage? = when (attachmentType) {
        
        "new_trip_request" ->
            
            mapBralaNex(
                message = message,
                currentUserId = currentUserId,
                attachmentContent = attachmentContent
            )
        
        "change_meeting_point" ->
            mapMeetingPointChange(
                message = message,
                currentUserId = currentUserId,
                attachmentContent = attachmentContent
            )
        
        "change_departure_time" ->
            mapDepartureTimeChange(
                message = message,
                currentUserId = currentUserId,
                attachmentContent = attachmentContent
            )
        
        "trip_completed" ->
            mapTripCompleted(
                message = message,
                currentUserId = currentUserId,
                attachmentContent = attachmentContent
            )
        
        "trip_request_rejected" ->
            mapTripRequestRejected(
                message = message,
                currentUserId = currentUserId,
                attachmentContent = attachmentContent
            )
        
        else -> {
            // The IllegalStateException thrown here is caught by runCatching in mapBotMessage,
            // logged, and turned into null.
            error("Unsupported message attachment type `${message.type}`")
        }
    }
    
    /**
     * Text messages need no attachment data and cannot fail here; a null createdAt stays null.
     */
    private fun mapTextMessage(
        message: MessageData,
        currentUserId: String
    ) =
        BotMessage.Text(
            messageId = message.id,
            createdAt = message.createdAt?.toOffsetDateTime(),
            participantType = resolveSenderRole(message, currentUserId),
            content = message.text
        )
    
    /**
     * Needs all four keys and a parseable "pickup_date"; if any is missing or invalid, the whole
     * message becomes null.
     */
    private fun mapDepartureTimeChange(
        message: MessageData,
        currentUserId: String,
        attachmentContent: Map<String, Any>
    ): BotMessage? =
        runCatching {
            BotMessage.ChangeDepartureTimeBot(
                messageId = message.id,
                createdAt = message.createdAt?.toOffsetDateTime(),
                participantType = resolveSenderRole(
                    message = message,
                    currentUserId = currentUserId
                ),
                
                driverId = attachmentContent.getStringValue("driver_id"),
                tripRequestId = attachmentContent.getStringValue("trip_request_id"),
                passengerId = attachmentContent.getStringValue("passenger_id"),
                pickupDate = attachmentContent.getStringValue("pickup_date")
                    .parseOffsetDateTime()
            )
        }.getOrNull()
    
    /**
     * A missing key or a bad "meeting_point_datetime" makes the message null, but an unknown
     * "meeting_point_type" only leaves that field null.
     */
    private fun mapMeetingPointChange(
        message: MessageData,
        currentUserId: String,
        attachmentContent: Map<String, Any>
    ): BotMessage? =
        runCatching {
            BotMessage.ChangeMeetingPoint(
                messageId = message.id,
                createdAt = message.createdAt?.toOffsetDateTime(),
                participantType = resolveSenderRole(
                    message = message,
                    currentUserId = currentUserId
                ),
                
                tripRequestId = attachmentContent.getStringValue("trip_request_id"),
                passengerId = attachmentContent.getStringValue("passenger_id"),
                meetingPointDateTime = attachmentContent.getStringValue("meeting_point_datetime")
                    .parseOffsetDateTime(),
                meetingPointName = attachmentContent.getStringValue("meeting_point_name"),
                meetingPointType = parseMeetingPointType(
                    meetingPointTypeString = attachmentContent.getStringValue("meeting_point_type")
                )
            )
        }.getOrNull()
    
    /**
     * The completion date comes from the key "date"; if it is absent or unparseable, the builder
     * returns null.
     */
    private fun mapTripCompleted(
        message: MessageData,
        currentUserId: String,
        attachmentContent: Map<String, Any>
    ): BotMessage? =
        runCatching {
            return@runCatching BotMessage.TripCompletedBot(
                messageId = message.id,
                createdAt = message.createdAt?.toOffsetDateTime(),
                participantType = resolveSenderRole(
                    message = message,
                    currentUserId = currentUserId
                ),
                tripCompletedDate = attachmentContent.getStringValue("date")
                    .parseOffsetDateTime()
            )
        }.getOrNull()
    
    /**
     * The rejection date and the three ids are required; an unknown "reject_reason" still maps, as
     * UNKNOWN.
     */
    private fun mapTripRequestRejected(
        message: MessageData,
        currentUserId: String,
        attachmentContent: Map<String, Any>
    ): BotMessage? {
        
        return runCatching {
            BotMessage.TripRequestRejectedBot(
                messageId = message.id,
                createdAt = message.createdAt?.toOffsetDateTime(),
                participantType = resolveSenderRole(
                    message = message,
                    currentUserId = currentUserId
                ),
                tripRequestSenderId = attachmentContent.getStringValue("trip_request_sender_id"),
                tripRequestSenderDepartureDate = attachmentContent.getStringValue("trip_request_sender_departure_date")
                    .parseOffsetDateTime(),
                tripRequestId = attachmentContent.getStringValue("trip_request_id"),
                rejectionReason = parseRejectionReason(
                    rejectionReasonString = attachmentContent.getStringValue("reject_reason")
                )
            )
        }.getOrNull()
    }
    
    private fun mapBralaNex(
        message: MessageData,
        currentUserId: String,
        attachmentContent: Map<String, Any>
    ): BotMessage? =
        
        runCatching {
            BotMessage.BralaNexBot(
                messageId = message.id,
                createdAt = message.createdAt?.toOffsetDateTime(),
                participantType = resolveSenderRole(
                    message = message,
                    currentUserId = currentUserId
                ),
                senderId = attachmentContent.getStringValue("sender_id"),
                departureDate = attachmentContent.getStringValue("departure_date")
                    .parseOffsetDateTime(),
                passengerCount = attachmentContent.getStringValue("passenger_count")
                    .toDouble()
                    .toInt(),
                pickup = attachmentContent.getStringValue("pickup"),
                pickupDate = attachmentContent.getStringValue("pickup_date")
                    .parseOffsetDateTime(),
                dropoff = attachmentContent.getStringValue("dropoff"),
                dropoffDate = attachmentContent.getStringValue("dropoff_date")
                    .parseOffsetDateTime()
            )
        }.getOrNull()
    
    companion object {
        // Named by the simple class name; every failure log in this mapper goes through it at INFO
        // level.
        private val logger: Logger = Logger.getLogger(BotMessageMapper::class.java.simpleName)
    }
}

package app.remote.mapping

import api.talvenor.common.RemoteGenericError400Response
import app.carpool3.LanriNoRepository.LanriNoResult
import kotlinx.serialization.json.Json
import networking.NetworkError

/**
 * Maps a failed trip-instance edition call to its result: a client error whose body carries the
 * server's message keeps that message and tracking tag, any other failure is a bare error.
 */
class ErrorMapper {
    fun mapError(error: NetworkError): LanriNoResult {
        val body = (error as? NetworkError.HttpError)?.takeIf { it.code in 400..499 }?.errorBody
            ?: return LanriNoResult.Error()
        val response = runCatching { json.decodeFromString<RemoteGenericError400Response>(body) }.getOrNull()
            ?: return LanriNoResult.Error()
        return LanriNoResult.Error(errorMessage = response.message, trackingTag = response.trackingTag)
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}

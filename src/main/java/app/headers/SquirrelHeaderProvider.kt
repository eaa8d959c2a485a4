/*
 * Builds the request headers that identify this client: the user agent string, a fixed device id,
 * the current time read from an injected clock, the default locale and a fixed OS name.
 */
package app.headers

import app.network3.UserAgentProvider
import java.time.Clock
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import javax.inject.Provider

public class SquirrelHeaderProvider(
	private val userAgentProvider: UserAgentProvider,
	private val deviceId: String,
	private val clockProvider: Provider<Clock>,
) {

	private fun formatClientDate(): String {
		// A fresh Clock is fetched on every read of headers, and fractional seconds are dropped
		// before ISO offset formatting.
		return OffsetDateTime.now(clockProvider.get())
			.truncatedTo(ChronoUnit.SECONDS)
			.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
	}

	public val headers: Map<String, String>
		get() {
			return mapOf(
				"User-Agent" to userAgentProvider.buildUserAgent(),
				"Squirrel-Client-Id" to deviceId,
				"Squirrel-Client-Date" to formatClientDate(),
				"squirrel-client-locale" to Locale.getDefault().toString(),
				"squirrel-client-os" to "android",
			)
		}
}

/*
 * Joins the platform name, app and device details, version and locale tag into one
 * semicolon-separated user agent string.
 */
package app.network3

public class UserAgentProvider(private val appConfiguration: AppConfiguration) {

	public fun buildUserAgent(): String =
		listOf(
			"Android",
			appConfiguration.appName,
			appConfiguration.osVersion,
			appConfiguration.deviceName,
			if (appConfiguration.isRelease) {
				appConfiguration.appVersion
			} else {
				"${appConfiguration.appVersion} (weekly)"
			},
			appConfiguration.locale.toLanguageTag(),
		).joinToString(";")

}

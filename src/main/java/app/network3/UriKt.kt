/*
 * Extension helpers that split a URI's raw query into a key-to-value map and its path into
 * non-blank segments.
 */
package app.network3

import java.net.URI

private val queryPairPattern = "(.+?)(?:=(.*))?".toRegex()

public fun URI.getQueryParameter(name: String): String? {
	return this.parseQuery()[name]
}

public fun URI.parseQuery(): Map<String, String?> = (query ?: "").split('&')
	.mapNotNull { queryPairPattern.matchEntire(it)?.destructured }
	.associate { entry ->
		val key = entry.match.groupValues[1]
		// A bare key such as "a" or "a=" maps to null, and for duplicate keys the last pair wins.
		val value = entry.match.groupValues[2].takeIf { it.isNotBlank() }
		key to value
	}

public fun URI.getPathSegments(): List<String> = this.path.split('/').filterNot { it.isBlank() }

public val String.toUri: URI
	get() = URI.create(this)

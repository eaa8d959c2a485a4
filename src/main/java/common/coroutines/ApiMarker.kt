package common.coroutines

/**
 * Marks declarations that are part of the API other modules read.
 */
@Retention(AnnotationRetention.BINARY)
annotation class ApiMarker

/*
 * Gives a document type id string its own type, inlined at runtime.
 */
package app.identity2

@JvmInline
value class IdentityDocumentType(val documentTypeId: String)

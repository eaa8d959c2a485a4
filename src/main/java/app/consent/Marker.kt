/*
 * Declares an empty interface with no members to implement.
 */
package app.consent

interface Marker

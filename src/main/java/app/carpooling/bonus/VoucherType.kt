/*
 * Wraps a raw type string as a distinct type; the inline value class is usually unboxed at
 * runtime.
 */
package app.carpooling.bonus

@JvmInline
value class VoucherType(val type: String)

/*
 * Three sharing modes whose asString literals match their names, so renaming a constant leaves its
 * string unchanged.
 */
package triprequest2

import app.network.StringValue

enum class SharingMode : StringValue {
    DISABLED {
        override fun asString() = "DISABLED"
    },
    PARTIAL {
        override fun asString() = "PARTIAL"
    },
    FULL {
        override fun asString() = "FULL"
    },
}

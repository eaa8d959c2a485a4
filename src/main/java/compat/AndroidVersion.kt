package compat

/** True on API 33 (TIRAMISU) and above, where the typed Bundle and Intent getters exist. */
fun isAndroid13OrNewer(): Boolean = androidx.core.os.isAndroid13OrNewer

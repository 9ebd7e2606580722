package app.flow

/** The value read from the PreferenceStore; null when none was written. */
data class StoredValue(val value: String?)

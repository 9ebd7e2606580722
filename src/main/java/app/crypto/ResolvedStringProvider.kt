/*
 * Returns the first capture group of valuePattern's first match in the fetched key, or null when
 * either the key or the match is missing.
 */
package app.crypto

interface ResolvedStringProvider {
    suspend fun fetchKey(): String? = null

    suspend fun fetchKeyAsync(): Any?

    val valuePattern: Regex

    suspend fun lookupValue(): String? {
        val textValue = fetchKey() ?: return null
        val result = valuePattern.find(textValue)
        return result?.let {
            it.groupValues[1]
        }
    }
}

/*
 * Turns two JSON strings into a TapTapAccount: one string holds the access-token fields and the
 * other holds the profile fields. The token is decoded and built first, and the profile is decoded
 * only after that succeeds. An empty string, malformed JSON, a missing required key or a
 * non-primitive value makes the result null instead of throwing. Only JSON decode errors are
 * logged. The token's space-separated scope string becomes a set through parseScopes.
 */
package account.parse

import android.text.TextUtils
import com.taptap.sdk.kit.internal.json.JsonProvider
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.TapTapAccount
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import logging.Logger

object TapTapAccountParser {

    fun parseAccount(tokenString: String, profileString: String): TapTapAccount? {
        val tokenJsonObject: JsonObject? = if (tokenString.isNotEmpty()) try {
            JsonProvider.json.decodeFromString<JsonObject>(tokenString)
        } catch (e: Exception) {
            Logger.e("TapJson", throwable = e)
            null
        } else null
        // An empty or undecodable token string stops here, before the profile string is read.
        if (tokenJsonObject == null) return null
        // getValue throws on a missing key and jsonPrimitive throws on an object or array value;
        // the catch turns either into null.
        val token = try {
            AccessToken(
                kid = tokenJsonObject.getValue("kid").jsonPrimitive.content,
                tokenType = tokenJsonObject.getValue("token_type").jsonPrimitive.content,
                macKey = tokenJsonObject.getValue("mac_key").jsonPrimitive.content,
                macAlgorithm = tokenJsonObject.getValue("mac_algorithm").jsonPrimitive.content,
                scopes = parseScopes(tokenJsonObject.getValue("scope").jsonPrimitive.content)
            )
        } catch (throwable: Throwable) {
            null
        } ?: return null
        val profileJsonObject: JsonObject? = if (profileString.isNotEmpty()) try {
            JsonProvider.json.decodeFromString<JsonObject>(profileString)
        } catch (e: Exception) {
            Logger.e("TapJson", throwable = e)
            null
        } else null
        if (profileJsonObject == null) return null
        // openid and unionid are required, so a missing key gives null; name, avatar and email
        // come from get, so an absent key leaves that field null.
        return try {
            TapTapAccount(
                token,
                openId = profileJsonObject.getValue("openid").jsonPrimitive.content,
                unionId = profileJsonObject.getValue("unionid").jsonPrimitive.content,
                name = profileJsonObject["name"]?.jsonPrimitive?.content,
                avatar = profileJsonObject["avatar"]?.jsonPrimitive?.content,
                email = profileJsonObject["email"]?.jsonPrimitive?.content
            )
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * For example, "basic_info public_profile" gives {"basic_info", "public_profile"}. Repeated
     * scopes collapse, order is not kept, and an empty string gives an empty set.
     */
    private fun parseScopes(scopeString: String): Set<String> {
        var scopes = HashSet<String>()
        if (!TextUtils.isEmpty(scopeString)) {
            try {
                // split on whitespace, dropping trailing empty parts
                val strings = Regex("\\s+").split(scopeString, 0).dropLastWhile { it.isEmpty() }
                scopes = HashSet(strings)
            } catch (ignore: Exception) {
            }
        }
        return scopes
    }
}

// Stand-in for the account API server (outside this library): users that the run registers,
// authorization codes bound to a PKCE challenge, MAC tokens, and the profile that a token reads.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.security.MessageDigest
import java.time.LocalDate
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class AccountApi(
    private val hosts: List<String> = listOf("mainland.accounts.example", "global.accounts.example")
) : HttpHandler {
    class User(val openId: String, val unionId: String, val name: String, val birthDate: LocalDate) {
        val email: String get() = "$name@example.test"
    }

    class IssuedToken(val kid: String, val macKey: String, val scopes: Set<String>, val user: User)

    private class Grant(
        val user: User,
        val clientId: String,
        val redirectUri: String,
        val challenge: String,
        val scopes: Set<String>
    )

    private val users = ConcurrentHashMap<String, User>()
    private val grants = ConcurrentHashMap<String, Grant>()
    private val tokens = ConcurrentHashMap<String, IssuedToken>()

    fun registerUser(name: String, birthDate: LocalDate): User =
        User(UUID.randomUUID().toString(), UUID.randomUUID().toString(), name, birthDate).also { users[it.openId] = it }

    /**
     * A code for this user, good once, for the client, redirect URI and S256 challenge given.
     */
    fun authorize(user: User, clientId: String, redirectUri: String, codeChallenge: String, scopes: Set<String>): String {
        val code = UUID.randomUUID().toString()
        grants[code] = Grant(user, clientId, redirectUri, codeChallenge, scopes)
        return code
    }

    fun token(kid: String): IssuedToken? = tokens[kid]

    /**
     * A token for this user and scopes, as a finished login holds.
     */
    fun issueToken(user: User, scopes: Set<String>): IssuedToken =
        IssuedToken(UUID.randomUUID().toString(), UUID.randomUUID().toString(), scopes, user).also { tokens[it.kid] = it }

    /**
     * The token whose key signed this MAC header for the request, when it verifies against one
     * of the given host names at port 443.
     */
    fun verifyMac(header: String?, method: String, pathAndQuery: String, hosts: List<String> = this.hosts): IssuedToken? {
        if (header == null || !header.startsWith("MAC ")) return null
        val fields = Regex("(\\w+)=\"([^\"]*)\"").findAll(header).associate { it.groupValues[1] to it.groupValues[2] }
        val token = tokens[fields["id"]] ?: return null
        return token.takeIf {
            hosts.any { host ->
                val text = listOf(fields["ts"], fields["nonce"], method, pathAndQuery, host, "443", "", "").joinToString("\n")
                hmacSha1(token.macKey, text) == fields["mac"]
            }
        }
    }

    override fun handle(exchange: HttpExchange) {
        when (exchange.requestURI.path) {
            "/oauth2/v1/token" -> exchangeCode(exchange)
            "/account/profile/v1" -> profile(exchange)
            else -> exchange.send(404, "")
        }
    }

    private fun exchangeCode(exchange: HttpExchange) {
        val body = Json.parseToJsonElement(String(exchange.body())) as JsonObject
        fun field(name: String) = body[name]?.jsonPrimitive?.content
        val grant = field("code")?.let { grants.remove(it) }
        val verifier = field("code_verifier").orEmpty()
        if (grant == null || grant.clientId != field("client_id") || grant.redirectUri != field("redirect_uri") ||
            s256(verifier) != grant.challenge
        ) {
            exchange.sendError(400, "invalid_grant", 400, "The code is unknown, used, or not this client's")
            return
        }
        val token = IssuedToken(UUID.randomUUID().toString(), UUID.randomUUID().toString(), grant.scopes, grant.user)
        tokens[token.kid] = token
        exchange.sendData(buildJsonObject {
            put("kid", token.kid)
            put("token_type", "mac")
            put("mac_key", token.macKey)
            put("mac_algorithm", "hmac-sha-1")
            put("scope", token.scopes.joinToString(" "))
        })
    }

    private fun profile(exchange: HttpExchange) {
        val pathAndQuery = exchange.requestURI.rawPath + (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")
        val token = verifyMac(exchange.requestHeaders.getFirst("Authorization"), "GET", pathAndQuery)
        if (token == null) {
            exchange.sendError(401, "invalid_token", 401, "The MAC header does not verify")
            return
        }
        exchange.sendData(buildJsonObject {
            put("openid", token.user.openId)
            put("unionid", token.user.unionId)
            put("name", token.user.name)
            put("avatar", "https://avatar.example/${token.user.openId}.png")
            put("email", token.user.email)
        })
    }

    companion object {
        fun s256(verifier: String): String = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

        fun hmacSha1(key: String, text: String): String {
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA1"))
            return Base64.getEncoder().encodeToString(mac.doFinal(text.toByteArray()))
        }
    }
}

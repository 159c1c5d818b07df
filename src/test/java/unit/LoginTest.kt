/*
 * Checks the login helpers: account parsing from token and profile JSON, PKCE challenge and MAC
 * header building, and LoginRequest's bundle, parcel and equality. challenge recomputes an S256
 * value, the SHA-256 of the verifier in unpadded URL-safe Base64, to compare against the library.
 */
package unit

import account.parse.TapTapAccountParser.parseAccount
import android.os.Parcel
import app.login.request.LoginRequest
import auth.pkce.PkceAuth
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private fun challenge(v: String) = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(v.toByteArray()))

    @Test fun parseAccount() {
        // scope is split on spaces. The empty piece between the two spaces is dropped and the
        // repeated a is merged, giving the set {a, b}.
        val token = """{"kid":"k","token_type":"mac","mac_key":"m","mac_algorithm":"hmac-sha-1","scope":"a b  a"}"""
        val acc = parseAccount(token, """{"openid":"o","unionid":"u","name":"n","avatar":"v","email":"e"}""")!!
        assertEquals(listOf("k", "mac", "m", "hmac-sha-1", setOf("a", "b")),
            acc.accessToken.run { listOf(kid, tokenType, macKey, macAlgorithm, scopes) })
        assertEquals(listOf("o", "u", "n", "v", "e"), acc.run { listOf(openId, unionId, name, avatar, email) })
        val bare = parseAccount(token, """{"openid":"o","unionid":"u"}""")!!
        assertEquals(listOf(null, null, null), bare.run { listOf(name, avatar, email) })
        // Each pair gives null: an empty or array token, a token with only kid, an empty or
        // non-object profile, or a profile without unionid.
        for ((t, p) in listOf("" to "{}", "[1]" to "{}", """{"kid":"k"}""" to "{}", token to "",
                token to "7", token to """{"openid":"o"}""")) assertNull(parseAccount(t, p))
    }

    @Test fun pkce() {
        assertEquals(challenge("verifier-1"), PkceAuth.createCodeChallenge("verifier-1"))
        assertNull(PkceAuth.createCodeChallenge(""))
        val h = PkceAuth.createMacAuthHeader("https://h.example/p?q=1", "GET", "kid", "key")!!
        // The header must match exactly. ts is ten digits, and the nonce is five lowercase letters
        // or digits.
        val (ts, nonce, mac) = Regex("""MAC id="kid",ts="(\d{10})",nonce="([a-z0-9]{5})",mac="([^"]+)"""")
            .matchEntire(h)!!.destructured
        val hmac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec("key".toByteArray(), "HmacSHA1")) }
        assertEquals(Base64.getEncoder().encodeToString(
            hmac.doFinal("$ts\n$nonce\nGET\n/p?q=1\nh.example\n443\n\n".toByteArray())), mac)
        // An unparsable URL gives null, but an http URL throws IllegalArgumentException instead.
        assertNull(PkceAuth.createMacAuthHeader("nope", "GET", "kid", "key"))
        assertThrows(IllegalArgumentException::class.java) {
            PkceAuth.createMacAuthHeader("http://h.example", "GET", "kid", "key") }
    }

    @Test fun loginRequest() {
        val r = LoginRequest("st", "cid", arrayOf("a", "b"), "v", "inf", 1, true, "pt", "lt", isAuth = true)
        val b = r.toBundle()
        val p = "com.taptap.sdk.request."
        // Ten string entries under the prefix, plus the permissions array, make up the bundle's 11
        // entries.
        assertEquals(listOf("cid", "st", "v", "inf", """{"preapproved":1}""", "1", "code", "tapoauth://authorize",
            challenge(r.codeVerifier), "S256"), listOf("client_id", "state", "sdk_version", "info", "extra",
            "login_version", "response_type", "redirect_uri", "code_challenge", "code_challenge_method")
            .map { b.getString(p + it) })
        assertArrayEquals(r.scopes, b.getStringArray(p + "permissions"))
        assertEquals(11, b.size())
        val parcel = Parcel.obtain()
        r.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = LoginRequest.CREATOR.createFromParcel(parcel)
        // The parcel round trip keeps every field. The check compares toString with the original
        // scopes array put back, and compares the scopes separately.
        assertEquals(r.toString(), back.copy(scopes = r.scopes).toString())
        assertArrayEquals(r.scopes, back.scopes)
        val other = r.copy(scopes = arrayOf("a", "b"), clientId = "x", regionType = 0, codeVerifier = "y")
        // Equality ignores clientId, regionType and codeVerifier and compares scopes by content,
        // and hashCode agrees with it.
        assertTrue(r == other && r.hashCode() == other.hashCode())
        // info, state, versionCode and the content of scopes each count toward equality.
        assertFalse(r == r.copy(info = "i") || r == r.copy(state = "s") || r == r.copy(versionCode = "w")
            || r == r.copy(scopes = arrayOf("a")))
    }
}

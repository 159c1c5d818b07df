/*
 * Builds two auth values: a MAC Authorization header and a PKCE code challenge. The header path
 * takes a timestamp and a nonce and parses the host and resource from the URL. It joins these with
 * the method and port into a newline-separated string, signs that string with macKey through
 * hmacSha1 and formats the fields as quoted pairs. The challenge path hashes the verifier with
 * SHA-256 and Base64-encodes it URL-safe.
 */
package auth.pkce

import android.text.TextUtils
import android.util.Base64
import com.taptap.sdk.compilance.internal.hmacSha1
import com.taptap.sdk.compilance.internal.randomNonce
import com.taptap.sdk.kit.internal.http.ServerTime
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

internal object PkceAuth {
    private fun encodeBase64(bytes: ByteArray?): String? {
        return bytes?.let {
            // The flags give URL-safe Base64 with no line breaks and no trailing '=' padding.
            String(Base64.encode(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
        }
    }

    private fun sha256(value: String): ByteArray? {
        // An empty verifier gives null, which encodeBase64 passes through.
        if (TextUtils.isEmpty(value)) {
            return null
        }
        val md = try {
            MessageDigest.getInstance("SHA-256")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return null
        }
        md.update(value.toByteArray())
        return md.digest()
    }

    /**
     * 10 digit timestamp in seconds
     */
    private fun timestamp(): String {
        // Zero-pads to ten digits, so 123456789 seconds becomes "0123456789".
        return String.format(Locale.US, "%010d", ServerTime.INSTANCE.getServerTimeMillis() / 1000)
    }

    fun createMacAuthHeader(urlString: String, method: String, kid: String, macKey: String): String? {
        try {
            val url = URL(urlString)
            val ts = timestamp()
            val nonce = randomNonce(5)
            val host = url.host
            val resource = urlString.substring(urlString.indexOf(host) + host.length)
            // The port comes only from the scheme prefix, not from any port in the URL.
            val port = if (urlString.startsWith("https")) "443" else "80"
            if (host.isEmpty() || resource.isEmpty()) {
                throw IllegalArgumentException("Cannot parse url $urlString")
            }

            // Field order matters to the signature, and the final blank line is part of the signed
            // string.
            val normalString = "$ts\n$nonce\n${method}\n$resource\n${host}\n${port}\n\n"
            val mac = hmacSha1(normalString, macKey)

            return listOf(
                "id" to kid,
                "ts" to ts,
                "nonce" to nonce,
                "mac" to mac
            ).map { (k, v) -> """$k="$v"""" }.joinToString(",").let { "MAC $it" }
        } catch (e: MalformedURLException) {
            // Only a malformed URL returns null; the IllegalArgumentException above propagates to
            // the caller.
            e.printStackTrace()
        }
        return null
    }

    fun createCodeChallenge(codeVerifier: String): String? {
        return encodeBase64(sha256(codeVerifier))
    }
}

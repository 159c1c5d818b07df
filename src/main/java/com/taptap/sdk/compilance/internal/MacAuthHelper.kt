/*
 * Builds MAC authorization headers for gateway requests and holds the shared network setup for the
 * compliance code. buildAuthorization parses the URL and takes a server-time timestamp and a
 * random nonce. It joins these with the method, path, host and port into a newline-separated
 * string, which hmacSha1 signs under the given key. The lazily built httpClient reads apiHost
 * once, and ioScope runs coroutines on one dedicated background thread.
 */
package com.taptap.sdk.compilance.internal

import android.util.Base64
import com.taptap.sdk.compilance.internal.ComplianceLog.logInfo
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.http.HttpClient
import com.taptap.sdk.kit.internal.http.ServerTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

private const val PROD_CN_HOST = "mainland.gateway.example"
private const val PROD_COM_HOST = "global.gateway.example"
private const val RND_CN_HOST = "mainland.staging.example"
private const val RND_COM_HOST = "global.staging.example"


/**
 * Created on first access; all work launched here runs one task at a time on a single thread named
 * tap_compliance.
 */
internal val ioScope: CoroutineScope by lazy {
    Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "tap_compliance") }
        .asCoroutineDispatcher()
        .let(::CoroutineScope)
}

/**
 * Connect timeout is 10 s and write and read are 5 s each; baseHost is taken from apiHost only
 * when this lazy value is first built, so later changes to region or environment do not reach it.
 */
internal val httpClient: HttpClient by lazy {
    HttpClient.newBuilder(
        "TapCompliance",
        "4.3.12"
    )
        .withDefaults()
        .connectTimeout(10 * 1000L)
        .writeTimeout(5 * 1000L)
        .readTimeout(5 * 1000L)
        .baseHost(apiHost)
        .build()
}

/**
 * Recomputed on every read: region type 1 picks the global hosts and any other value picks the
 * mainland ones, while the RND flag picks staging over production.
 */
internal val apiHost: String
    get() {
        return if (ComplianceConfig.regionType() == 1) {
            if (TapTapKit.isRND) RND_COM_HOST else PROD_COM_HOST
        } else {
            if (TapTapKit.isRND) RND_CN_HOST else PROD_CN_HOST
        }
    }


/**
 * Build corresponding Mac authorization header for every Mac token request.
 *
 * @param urlString   Mac api url
 * @param method      HTTP method (get or post)
 * @param kid         core server key id
 * @param macKey      core server mac key
 * @return Mac authorization header
 */
internal fun buildAuthorization(
    urlString: String,
    method: String,
    kid: String,
    macKey: String
): String? {

    try {
        val url = URL(urlString)
        val ts = timestamp()
        val nonce = randomNonce(5)
        val host = url.host

        val path: String = urlString.substring(
            urlString.indexOf(host).plus(host.length)
        )
        // The port comes from the scheme prefix alone, so https gives 443 and anything else gives
        // 80.
        val port: String = if (urlString.startsWith("https")) "443" else "80"

        // This exception is not caught below, so it reaches the caller instead of yielding null.
        if (host.isEmpty() || path.isEmpty()) {
            throw IllegalArgumentException("Cannot parse url ${urlString}")
        }

        // Body hash and ext stay empty but still keep their slots, so the signed string has eight
        // newline-separated fields.
        val bodyHash = ""
        val ext = ""


        val signature =
            "${ts}\n${nonce}\n${method}\n${path}\n${host}\n${port}\n${bodyHash}\n${ext}"
        val mac = hmacSha1(signature, key = macKey)

        // The result looks like MAC id="k",ts="…",nonce="…",mac="…", with each value in double
        // quotes and the pairs joined by commas.
        return "MAC " + arrayOf(
            "id" to kid,
            "ts" to ts,
            "nonce" to nonce,
            "mac" to mac,
        ).joinToString(
            separator = ",",
            transform = { p -> "${p.first}=\"${p.second}\"" }
        )

    } catch (e: MalformedURLException) {
        e.printStackTrace()
    }


    // Reached only when the URL is malformed.
    return null
}

/**
 * Time stamp.
 *
 * @return format timestamp
 */
private fun timestamp(): String {
    // Server time in whole seconds, zero-padded to ten digits: 5000 ms gives 0000000005.
    return String.format(Locale.US, "%010d", ServerTime.INSTANCE.getServerTimeMillis() / 1000)
}

/**
 * Generate a random char string.
 *
 * @param nonceCharLen the length of random string
 * @return format random str
 */
internal fun randomNonce(
    nonceCharLen: Int
): String {
    // Each of the nonceCharLen characters is drawn uniformly from these 36 lowercase letters and
    // digits.
    val base = "abcdefghijklmnopqrstuvwxyz0123456789"
    val rnd = SecureRandom()
    val builder = StringBuilder()
    for (i in 0 until nonceCharLen) {
        builder.append(base[rnd.nextInt(base.length)])
    }
    return builder.toString()
}

/**
 * HMAC-SHA1 signature.
 *
 * @param signature need encode str
 * @param key       server key
 * @return Base64 encoded signature
 */
internal fun hmacSha1(
    signature: String,
    key: String
): String {
    val keySpec: SecretKeySpec
    try {
        logInfo("[mac token]: signature=$signature")
        // The UTF-8 bytes of the key string are used directly as the HMAC key.
        keySpec = SecretKeySpec(key.toByteArray(), "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(keySpec)
        val rawHmac = mac.doFinal(signature.toByteArray())
        // NO_WRAP keeps the Base64 text on a single line.
        return String(Base64.encode(rawHmac, Base64.NO_WRAP))
    } catch (e: NoSuchAlgorithmException) {
        throw IllegalStateException(e)
    } catch (e: InvalidKeyException) {
        throw IllegalStateException(e)
    } catch (e: UnsupportedEncodingException) {
        throw RuntimeException(e)
    }
}

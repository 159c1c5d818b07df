/*
 * Performs one blocking HTTP exchange over HttpURLConnection and reads its JSON envelope. The
 * method, timeouts, headers and optional body come from the params. The server clock in `now` is
 * synced on every answer that has one. A failed answer goes to the error handler, and a successful
 * one goes to the parser. HttpCaller runs perform on the IO dispatcher.
 */
package com.taptap.sdk.kit.internal.http.call

import com.taptap.sdk.kit.internal.http.HttpRequestParams
import com.taptap.sdk.kit.internal.http.ServerTime
import com.taptap.sdk.kit.internal.http.hanlder.error.ErrorResponseHandler
import com.taptap.sdk.kit.internal.http.hanlder.parser.JsonResponseParser
import com.taptap.sdk.kit.internal.json.JsonProvider
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * One request and how its answer is read. [HttpCaller] runs it.
 */
class HttpCall<T>(
    val params: HttpRequestParams,
    val parser: JsonResponseParser<T>,
    val errorHandler: ErrorResponseHandler
) {
    /**
     * Blocks until the answer is read. Throws the handler's error for a failed answer, and
     * IOException when the server can't be reached.
     */
    fun perform(): T {
        val client = params.client
        val connection = URL(params.url()).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = params.method
            connection.connectTimeout = client.connectTimeout.toInt()
            connection.readTimeout = client.readTimeout.toInt()
            params.headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            params.body?.let { body ->
                connection.doOutput = true
                connection.outputStream.use { it.write(body) }
            }
            val status = connection.responseCode
            // Statuses of 400 and up put their body on the error stream, because inputStream
            // throws for them. errorStream may be null, which leaves the text empty.
            val stream = if (status < 400) connection.inputStream else connection.errorStream
            val text = stream?.use { String(it.readBytes()) }.orEmpty()
            // Empty text, or text that is not a JSON object, gives a null envelope, and a null
            // envelope is always treated as a failure.
            val envelope = runCatching { JsonProvider.json.parseToJsonElement(text) as? JsonObject }.getOrNull()
            // Every answer carries the server's clock, so MAC timestamps follow it.
            ServerTime.INSTANCE.syncTime(envelope?.get("now")?.jsonPrimitive?.intOrNull)
            val success = envelope?.get("success")?.jsonPrimitive?.booleanOrNull ?: false
            // A 2xx answer still fails without `success: true`. For example, a 200 with
            // {"success": false} goes to the handler.
            if (status !in 200..299 || envelope == null || !success) {
                throw errorHandler.handle(status, envelope)
            }
            return parser.parse(envelope)
                ?: throw IllegalStateException("${params.path}: the answer's data could not be read")
        } finally {
            // Runs on every path, including when the handler's error or the parser's error is
            // thrown.
            connection.disconnect()
        }
    }
}

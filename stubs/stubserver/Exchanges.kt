// Part of the stand-in servers (see StubServer): reading requests and writing the envelope
// {"success": …, "now": <seconds>, "data": …} that the library's HTTP layer reads.
package stubserver

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun HttpExchange.body(): ByteArray = requestBody.use { it.readBytes() }

/**
 * The query's pairs, URL-decoded; a later pair replaces an earlier one of the same name.
 */
fun HttpExchange.query(): Map<String, String> = parsePairs(requestURI.rawQuery)

fun parsePairs(text: String?): Map<String, String> =
    text.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
        val key = pair.substringBefore('=')
        val value = pair.substringAfter('=', "")
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

fun HttpExchange.send(status: Int, text: String, contentType: String = "application/json") {
    val bytes = text.toByteArray()
    responseHeaders.add("Content-Type", contentType)
    sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
    if (bytes.isNotEmpty()) responseBody.use { it.write(bytes) } else close()
}

fun nowSeconds(): Long = System.currentTimeMillis() / 1000

fun HttpExchange.sendData(data: JsonElement) {
    send(200, buildJsonObject {
        put("success", true)
        put("now", nowSeconds())
        put("data", data)
    }.toString())
}

/**
 * A business error: the envelope's data names its type, its code and a message.
 */
fun HttpExchange.sendError(status: Int, errorType: String, code: Int, message: String) {
    send(status, buildJsonObject {
        put("success", false)
        put("now", nowSeconds())
        put("data", JsonObject(mapOf(
            "error" to JsonPrimitive(errorType),
            "code" to JsonPrimitive(code),
            "msg" to JsonPrimitive(message)
        )))
    }.toString())
}

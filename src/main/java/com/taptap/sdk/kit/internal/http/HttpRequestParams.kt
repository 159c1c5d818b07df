package com.taptap.sdk.kit.internal.http

import com.taptap.sdk.kit.internal.http.hanlder.ContentEncoder
import java.net.URLEncoder
import org.json.JSONObject

/**
 * One request: its method, path, query, headers and body.
 */
class HttpRequestParams internal constructor(
    val client: HttpClient,
    val method: String,
    val path: String
) {
    val queries = LinkedHashMap<String, String>()
    val headers = LinkedHashMap<String, String>(client.defaultHeaders)
    var body: ByteArray? = null
        private set

    fun addQuery(key: String, value: String): HttpRequestParams = apply { queries[key] = value }

    fun addHeader(key: String, value: String): HttpRequestParams = apply { headers[key] = value }

    fun jsonBody(json: JSONObject): HttpRequestParams =
        body(json.toString().toByteArray(), "application/json; charset=utf-8")

    /**
     * A body that the encoder, when there is one, turns into what is sent.
     */
    fun body(content: ByteArray, contentType: String, encoder: ContentEncoder? = null): HttpRequestParams = apply {
        body = encoder?.encode(content) ?: content
        headers["Content-Type"] = contentType
    }

    fun handlerConfig(): HandlerConfig = HandlerConfig(client.module, path)

    /**
     * A path joins the base URL with one slash, whether or not it starts with one. A MAC signs
     * this URL on the API host (`https://<host>`), whatever base the request is sent to.
     */
    fun url(baseUrl: String = client.baseUrl): String {
        val query = queries.entries.joinToString("&") { (key, value) ->
            URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
        }
        val url = baseUrl + "/" + path.trimStart('/')
        return if (query.isEmpty()) url else url + (if (url.contains('?')) "&" else "?") + query
    }
}

/**
 * What an error handler names in its messages: the module and the path that failed.
 */
data class HandlerConfig(val module: String, val path: String)

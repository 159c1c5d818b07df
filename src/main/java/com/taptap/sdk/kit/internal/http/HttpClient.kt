package com.taptap.sdk.kit.internal.http

/**
 * Requests of one module to one host. Each request is a [HttpRequestParams] that a
 * [com.taptap.sdk.kit.internal.http.call.HttpCall] runs.
 *
 * The system property [LOCAL_BASE_URL] (for example `http://127.0.0.1:8080`) takes the place of
 * `https://<host>` for every client, so a run can point the library at a server on this machine.
 */
class HttpClient private constructor(builder: Builder) {
    val module: String = builder.module
    val baseHost: String = builder.baseHost
    val connectTimeout: Long = builder.connectTimeout
    val readTimeout: Long = builder.readTimeout
    val defaultHeaders: Map<String, String> = builder.headers.toMap()

    val baseUrl: String
        get() = System.getProperty(LOCAL_BASE_URL)?.trimEnd('/') ?: "https://$baseHost"

    fun get(path: String): HttpRequestParams = HttpRequestParams(this, "GET", path)

    fun post(path: String): HttpRequestParams = HttpRequestParams(this, "POST", path)

    class Builder internal constructor(internal val module: String, internal val version: String) {
        internal var baseHost: String = ""
        internal var connectTimeout: Long = DEFAULT_TIMEOUT
        internal var readTimeout: Long = DEFAULT_TIMEOUT
        internal val headers = LinkedHashMap<String, String>()

        /**
         * Names the module and its version in the User-Agent of every request.
         */
        fun withDefaults(): Builder = apply {
            headers["User-Agent"] = "$module/$version"
            headers["Accept"] = "application/json"
        }

        fun connectTimeout(millis: Long): Builder = apply { connectTimeout = millis }

        /**
         * HttpURLConnection has no write timeout of its own: the body is written within the read
         * timeout's limits, so this one is not kept.
         */
        @Suppress("UNUSED_PARAMETER")
        fun writeTimeout(millis: Long): Builder = this

        fun readTimeout(millis: Long): Builder = apply { readTimeout = millis }

        fun baseHost(host: String): Builder = apply { baseHost = host }

        fun build(): HttpClient = HttpClient(this)
    }

    companion object {
        const val LOCAL_BASE_URL = "tapsdk.http.localBaseUrl"
        private const val DEFAULT_TIMEOUT = 10_000L

        fun newBuilder(module: String, version: String): Builder = Builder(module, version)
    }
}

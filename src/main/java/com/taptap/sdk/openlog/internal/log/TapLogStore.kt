package com.taptap.sdk.openlog.internal.log

import app.openlog.business.BusinessLogConfig
import com.taptap.sdk.kit.internal.http.HttpClient
import com.taptap.sdk.kit.internal.http.call.HttpCall
import com.taptap.sdk.kit.internal.http.call.HttpCaller.execute
import com.taptap.sdk.kit.internal.http.hanlder.error.ErrorResponseHandler
import com.taptap.sdk.kit.internal.http.hanlder.parser.JsonResponseParser
import com.taptap.sdk.openlog.internal.bean.TapLogGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import logging.Logger

/**
 * The logs not yet uploaded, in memory. Each new log starts an upload of all of them, oldest
 * first; a failed upload keeps them for the next one.
 */
internal object TapLogStore {
    private const val VERSION = "4.3.12"

    private val logs = mutableListOf<TapLogStoreBean>()
    private val uploading = Mutex()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun add(bean: TapLogStoreBean) {
        synchronized(logs) { logs.add(bean) }
        scope.launch { upload() }
    }

    /**
     * One upload at a time, so no log is sent twice by two uploads under way.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private suspend fun upload() = uploading.withLock {
        val batch = synchronized(logs) { logs.sorted() }
        if (batch.isEmpty()) return@withLock
        val config = BusinessLogConfig.INSTANCE
        val raw = ProtoBuf.encodeToByteArray(TapLogGroup.serializer(), TapLogGroup(batch.mapTo(mutableListOf()) { it.log }))
        val client = HttpClient.newBuilder("TapOpenlog", VERSION).withDefaults().baseHost(config.host()).build()
        // The LZ4 block carries no length: the intake reads the raw size from the header.
        val params = client.post(config.path())
            .addHeader("x-log-compresstype", "lz4")
            .addHeader("x-log-bodyrawsize", raw.size.toString())
            .body(raw, "application/x-protobuf", Lz4Compressor())
        HttpCall(params, JsonResponseParser { true }, ErrorResponseHandler(params.handlerConfig())).execute()
            .onSuccess { synchronized(logs) { logs.removeAll(batch) } }
            .onFailure { Logger.w(config.tag(), "upload of ${batch.size} logs failed, kept for the next", it) }
    }
}

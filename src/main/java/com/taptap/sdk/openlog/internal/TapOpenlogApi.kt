/*
 * Builds one protobuf log per report and hands it to TapLogStore, which uploads it with the other
 * kept logs. The fixed entries for action, project and version come first, and the caller's pairs
 * follow.
 */
package com.taptap.sdk.openlog.internal

import com.taptap.sdk.openlog.internal.bean.TapLog
import com.taptap.sdk.openlog.internal.bean.TapLogContent
import com.taptap.sdk.openlog.internal.log.TapLogStore
import com.taptap.sdk.openlog.internal.log.TapLogStoreBean
import java.util.UUID
import openlog.OpenlogApi

/**
 * Reports the business logs of one project: each report is kept, then uploaded with the others kept.
 */
internal class TapOpenlogApi(private val project: String, private val projectVersion: String) : OpenlogApi {
    override fun report(name: String, content: Map<String, String>) {
        val timeMillis = System.currentTimeMillis()
        val contents = mutableListOf(
            TapLogContent("action", name),
            TapLogContent("project", project),
            TapLogContent("project_version", projectVersion)
        )
        // A caller key named action or project is added after the fixed entries and does not
        // replace them.
        content.mapTo(contents) { (key, value) -> TapLogContent(key, value) }
        // The log's time is in whole seconds while the store bean keeps milliseconds. For example,
        // 12345678 ms gives 12345.
        val log = TapLog((timeMillis / 1000).toInt(), contents)
        TapLogStore.add(TapLogStoreBean(name, timeMillis, UUID.randomUUID().toString(), log))
    }
}

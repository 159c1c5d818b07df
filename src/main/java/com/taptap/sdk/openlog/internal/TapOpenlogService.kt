package com.taptap.sdk.openlog.internal

import android.content.Context
import app.services.TapServices
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.service.ITapAutoService

/**
 * The openlog module: "obtainOpenlog" gives the OpenlogApi of a project.
 */
internal class TapOpenlogService : ITapAutoService {
    override val moduleName: String = TapServices.OPENLOG_MODULE

    override fun init(context: Context, baseOptions: TapTapSdkBaseOptions, option: ITapTapOptionsInternal?): Boolean = true

    /**
     * Null for another method or when the project is missing.
     */
    override fun execute(context: Context, method: String, args: Map<String, Any>): Any? {
        if (method != "obtainOpenlog") return null
        val project = args["project"] as? String ?: return null
        return TapOpenlogApi(project, args["projectVersion"] as? String ?: "")
    }
}

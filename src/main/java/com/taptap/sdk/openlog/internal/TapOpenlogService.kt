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

    override fun execute(context: Context, method: String, args: Map<String, Any>): Any? = TODO("openlog issue")
}

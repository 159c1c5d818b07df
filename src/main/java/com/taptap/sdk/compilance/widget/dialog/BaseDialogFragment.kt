package com.taptap.sdk.compilance.widget.dialog

import android.app.DialogFragment

/**
 * The base of the compliance dialogs.
 */
internal open class BaseDialogFragment : DialogFragment()

package compliance

/**
 * Where every result of the compliance engine goes: a code of app.constants2.ErrorCodes and its
 * extras.
 */
interface EngineResultCallback {
    fun onEngineResult(code: Int, extras: Map<String, Any>?)
}

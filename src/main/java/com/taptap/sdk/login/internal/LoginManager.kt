/*
 * Drives a login in three stages. First, start records the caller's callback under a fresh random
 * state and opens LoginActivity. Next, the activity's fragment calls succeed, fail or cancel with
 * that request. Finally, succeed exchanges the code for a token and then a profile over HttpCall,
 * and stores both JSON answers in shared preferences. The pending map ties each stage back to its
 * caller, and each entry is removed on its first answer, so a callback fires at most once per
 * state. getCurrentAccount and logout read and clear the same preferences.
 */
package com.taptap.sdk.login.internal

import account.parse.TapTapAccountParser
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.callback.ResultCallback
import app.login.request.LoginRequest
import auth.pkce.PkceAuth
import callbacks.Callback
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.HttpClient
import com.taptap.sdk.kit.internal.http.HttpRequestParams
import com.taptap.sdk.kit.internal.http.call.HttpCall
import com.taptap.sdk.kit.internal.http.call.HttpCaller.execute
import com.taptap.sdk.kit.internal.http.hanlder.error.ErrorResponseHandler
import com.taptap.sdk.kit.internal.http.hanlder.parser.JsonResponseParser
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.internal.bean.LoginResponse
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import login.ui.DefaultLoginRouter
import login.ui.LoginActionResolver
import org.json.JSONObject
import routing.LoginRouter

/**
 * Runs a login: hands the request to the login app through [LoginActivity], then trades the
 * answered code for a token and the profile at the account API, and keeps the account.
 */
internal object LoginManager {
    private const val VERSION = "4.3.12"
    private const val PREFS = "tap_login"
    private const val TOKEN_KEY = "token"
    private const val PROFILE_KEY = "profile"
    private const val CN_HOST = "mainland.accounts.example"
    private const val COM_HOST = "global.accounts.example"
    private const val TOKEN_PATH = "/oauth2/v1/token"
    private const val PROFILE_PATH = "/account/profile/v1"

    /**
     * Replaceable: LoginActivity asks it for the fragment, and start asks it whether any app can
     * answer the request.
     */
    var router: LoginRouter = DefaultLoginRouter()

    /**
     * Callbacks of the logins under way, by their request's state.
     */
    private val pending = ConcurrentHashMap<String, ResultCallback<TapTapAccount?>>()

    fun login(activity: Activity, scopes: Array<String>, callback: ResultCallback<TapTapAccount?>) {
        start(activity, scopes, false, callback)
    }

    /**
     * The same login for a module that needs only the token; a cancel is a failure here.
     */
    fun login(activity: Activity, scopes: Array<String>, isAuth: Boolean, callback: Callback<AccessToken>) {
        // Adapts the account callback to a token-only one, so even a successful login with a null
        // account ends as a failure.
        start(activity, scopes, isAuth, object : ResultCallback<TapTapAccount?> {
            override fun onSuccess(result: TapTapAccount?) {
                result?.let { callback.onSuccess(it.accessToken) }
                    ?: callback.onFailure(TapTapException("Fail to login"))
            }

            override fun onCancel() {
                callback.onFailure(TapTapException("Login canceled", CancellationException()))
            }

            override fun onFailure(exception: TapTapException) {
                callback.onFailure(exception)
            }
        })
    }

    private fun start(
        activity: Activity,
        scopes: Array<String>,
        isAuth: Boolean,
        callback: ResultCallback<TapTapAccount?>
    ) {
        val options = TapTapKit.baseOptions
        val info = JSONObject().put("package_name", activity.packageName).put("sdk_version", VERSION)
        // The random state is both the pending key and the value the answer must echo back.
        val request = LoginRequest(
            state = UUID.randomUUID().toString(),
            clientId = options.clientId,
            scopes = scopes,
            versionCode = VERSION,
            info = info.toString(),
            regionType = options.region,
            isAuth = isAuth
        )
        // When no app can answer, the callback fails at once and nothing is left pending.
        if (!router.canResolve(activity, request)) {
            callback.onFailure(TapTapException("No app answers ${LoginActionResolver.actionFor(request)}"))
            return
        }
        // Registered before the activity starts, so the later answer can find it.
        pending[request.state] = callback
        activity.startActivity(
            Intent(activity, LoginActivity::class.java).putExtra(LoginActivity.REQUEST_KEY, request)
        )
    }

    fun succeed(activity: Activity, request: LoginRequest?, response: LoginResponse) {
        // An unknown state returns here without calling anything, for example a second answer for
        // the same login.
        val callback = request?.let { pending.remove(it.state) } ?: return
        val code = response.code
        // A mismatched state or an empty code still consumes the pending entry, so that login ends
        // with this failure.
        if (response.state != request.state || code.isNullOrEmpty()) {
            callback.onFailure(TapTapException("The login answer does not match its request"))
            return
        }
        val context = activity.applicationContext
        // MainScope delivers the callbacks on the main thread, while HttpCaller moves each request
        // to the IO dispatcher.
        MainScope().launch {
            val account = fetchAccount(context, request, code)
            account.onSuccess { callback.onSuccess(it) }.onFailure {
                callback.onFailure(it as? TapTapException ?: TapTapException(it.message, it))
            }
        }
    }

    fun fail(request: LoginRequest?, exception: TapTapException) {
        request?.let { pending.remove(it.state) }?.onFailure(exception)
    }

    fun cancel(request: LoginRequest?) {
        request?.let { pending.remove(it.state) }?.onCancel()
    }

    /**
     * Null unless both stored answers exist, so a half-written pair counts as no account.
     */
    fun getCurrentAccount(): TapTapAccount? {
        val prefs = TapTapKit.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val token = prefs.getString(TOKEN_KEY, null) ?: return null
        val profile = prefs.getString(PROFILE_KEY, null) ?: return null
        return TapTapAccountParser.parseAccount(token, profile)
    }

    fun logout() {
        TapTapKit.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .remove(TOKEN_KEY).remove(PROFILE_KEY).apply()
    }

    /**
     * Trades the code and the request's verifier for a token, reads the profile with that token's
     * MAC header, and keeps both answers.
     */
    private suspend fun fetchAccount(context: Context, request: LoginRequest, code: String): Result<TapTapAccount> {
        // A regionType of 1 picks the global host, and any other value picks the mainland host.
        val host = if (request.regionType == 1) COM_HOST else CN_HOST
        val client = HttpClient.newBuilder("TapLogin", VERSION).withDefaults().baseHost(host).build()
        val body = JSONObject()
            .put("client_id", request.clientId)
            .put("grant_type", "authorization_code")
            .put("code", code)
            .put("redirect_uri", request.redirectUri)
            .put("code_verifier", request.codeVerifier)
        // Any failure of the token call returns early with its error and leaves nothing stored.
        val tokenJson = call(client.post(TOKEN_PATH).jsonBody(body)).getOrElse { return Result.failure(it) }
        val token = runCatching { JSONObject(tokenJson) }.getOrNull()
            ?: return Result.failure(TapTapException("The token answer could not be read"))
        val profileParams = client.get(PROFILE_PATH).addQuery("client_id", request.clientId)
        // The signed URL comes from the same params, query included, that the header is then added
        // to and sent with.
        val macUrl = profileParams.url("https://$host")
        // A missing kid or mac_key becomes an empty string through optString, and a null header
        // fails the login.
        val header = PkceAuth.createMacAuthHeader(macUrl, "GET", token.optString("kid"), token.optString("mac_key"))
            ?: return Result.failure(TapTapException("Cannot sign $macUrl"))
        val profileJson = call(profileParams.addHeader("Authorization", header)).getOrElse { return Result.failure(it) }
        val account = TapTapAccountParser.parseAccount(tokenJson, profileJson)
            ?: return Result.failure(TapTapException("The profile answer could not be read"))
        // Both answers are stored only after the profile parses, as raw JSON that
        // getCurrentAccount parses again.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(TOKEN_KEY, tokenJson).putString(PROFILE_KEY, profileJson).apply()
        return Result.success(account)
    }

    /**
     * The converter turns the envelope's data back into JSON text. A missing data gives null,
     * which HttpCall turns into an IllegalStateException and so a failed Result.
     */
    private suspend fun call(params: HttpRequestParams): Result<String> =
        HttpCall(params, JsonResponseParser { it?.toString() }, ErrorResponseHandler(params.handlerConfig())).execute()
}

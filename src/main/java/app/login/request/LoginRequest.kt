/*
 * Holds the parameters of one authorization-code login request and carries them in two forms.
 * writeToParcel and LoginRequestCreator copy every field through a Parcel in one fixed order, so
 * the whole request, generated code verifier included, survives being passed as a Parcelable.
 * toBundle instead builds a flat Bundle of string-keyed values that holds the derived code
 * challenge rather than the verifier.
 */
package app.login.request

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import logging.Logger
import auth.pkce.PkceAuth
import com.taptap.sdk.compilance.internal.randomNonce
import com.taptap.sdk.kit.internal.json.JsonProvider
import kotlinx.serialization.serializer

internal data class LoginRequest(
        val state: String,
        val clientId: String,
        val scopes: Array<String>,
        val versionCode: String,

        val info: String,
        val regionType: Int,
        val preApproved: Boolean = false,
        val phoneVerifyToken: String? = null,
        val preferredLoginType: String? = null,

        val loginVersion: String = "1",
        val responseType: String = "code",
        val redirectUri: String = "tapoauth://authorize",
        val codeVerifier: String = randomNonce(128),
        val codeChallengeMethod: String = "S256",
        val isAuth: Boolean = false,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginRequest> = LoginRequestCreator()

        const val CLIENT_ID_KEY = "com.taptap.sdk.request.client_id"
        const val STATE_KEY = "com.taptap.sdk.request.state"
        const val PERMISSIONS_KEY = "com.taptap.sdk.request.permissions"
        const val SDK_VERSION_KEY = "com.taptap.sdk.request.sdk_version"
        const val INFO_KEY = "com.taptap.sdk.request.info"
        const val EXTRA_KEY = "com.taptap.sdk.request.extra"
        const val LOGIN_VERSION_KEY = "com.taptap.sdk.request.login_version"
        const val RESPONSE_TYPE_KEY = "com.taptap.sdk.request.response_type"
        const val REDIRECT_URI_KEY = "com.taptap.sdk.request.redirect_uri"
        const val CODE_CHALLENGE_KEY = "com.taptap.sdk.request.code_challenge"
        const val CODE_CHALLENGE_METHOD_KEY = "com.taptap.sdk.request.code_challenge_method"
    }

    /**
     * Leaves out regionType, phoneVerifyToken, preferredLoginType, isAuth and the raw
     * codeVerifier; only the challenge computed from the verifier goes in.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            putString(CLIENT_ID_KEY, clientId)
            putString(STATE_KEY, state)
            putStringArray(PERMISSIONS_KEY, scopes)
            putString(SDK_VERSION_KEY, versionCode)
            putString(INFO_KEY, info)
            // preApproved travels as the integer 1 or 0 in a one-entry map, so true gives the key
            // preapproved with value 1, encoded as a JSON object string.
            val extra = mapOf("preapproved" to if (preApproved) 1 else 0)
            // Serialized extra is null when JSON encoding fails
            putString(
                    EXTRA_KEY,
                    try {
                        val json = JsonProvider.json
                        json.encodeToString(json.serializersModule.serializer<Map<String, Int>>(), extra)
                    } catch (e: Exception) {
                        Logger.e("TapJson", throwable = e)
                        null
                    }
            )
            putString(LOGIN_VERSION_KEY, loginVersion)
            putString(RESPONSE_TYPE_KEY, responseType)
            putString(REDIRECT_URI_KEY, redirectUri)
            putString(CODE_CHALLENGE_KEY, PkceAuth.createCodeChallenge(codeVerifier))
            putString(CODE_CHALLENGE_METHOD_KEY, codeChallengeMethod)
        }
    }

    /**
     * Only state, scopes, versionCode and info are compared, so requests that differ only in
     * clientId, regionType or the verifier count as equal; scopes needs contentEquals because
     * arrays otherwise compare by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LoginRequest

        if (state != other.state) return false
        if (!scopes.contentEquals(other.scopes)) return false
        if (versionCode != other.versionCode) return false
        if (info != other.info) return false

        return true
    }

    /**
     * Mixes the same four fields as equals with the usual 31 multiplier, so equal requests get
     * equal hashes; scopes uses contentHashCode for the same reason.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + scopes.contentHashCode()
        result = 31 * result + versionCode.hashCode()
        result = 31 * result + info.hashCode()
        return result
    }

    class LoginRequestCreator : Parcelable.Creator<LoginRequest> {
        /**
         * Reads fields in exactly the order writeToParcel writes them, and reordering either side
         * shifts every later value. Required strings use !!, so a null where a non-null field is
         * expected throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): LoginRequest {
            return LoginRequest(
                    state = parcel.readString()!!,
                    clientId = parcel.readString()!!,
                    scopes = parcel.createStringArray()!!,
                    versionCode = parcel.readString()!!,
                    info = parcel.readString()!!,
                    regionType = parcel.readInt(),
                    preApproved = parcel.readInt() != 0,
                    phoneVerifyToken = parcel.readString(),
                    preferredLoginType = parcel.readString(),
                    loginVersion = parcel.readString()!!,
                    responseType = parcel.readString()!!,
                    redirectUri = parcel.readString()!!,
                    codeVerifier = parcel.readString()!!,
                    codeChallengeMethod = parcel.readString()!!,
                    isAuth = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LoginRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Booleans are written as the int 1 or 0, and the reader treats any nonzero value as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(state)
        parcel.writeString(clientId)
        parcel.writeStringArray(scopes)
        parcel.writeString(versionCode)
        parcel.writeString(info)
        parcel.writeInt(regionType)
        parcel.writeInt(if (preApproved) 1 else 0)
        parcel.writeString(phoneVerifyToken)
        parcel.writeString(preferredLoginType)
        parcel.writeString(loginVersion)
        parcel.writeString(responseType)
        parcel.writeString(redirectUri)
        parcel.writeString(codeVerifier)
        parcel.writeString(codeChallengeMethod)
        parcel.writeInt(if (isAuth) 1 else 0)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}

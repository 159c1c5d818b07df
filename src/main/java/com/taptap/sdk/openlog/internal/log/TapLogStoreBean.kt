/*
 * Wraps a TapLog with its action, timestamp and uuid as a serializable record for storage, ordered
 * by time and compared by those three fields, never by the log payload.
 */
package com.taptap.sdk.openlog.internal.log

import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import com.taptap.sdk.kit.internal.store.Storable
import com.taptap.sdk.openlog.internal.bean.TapLog
import kotlinx.serialization.Serializable
import java.util.Objects

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Serializable
internal data class TapLogStoreBean(
    val action: String,
    val timeMillis: Long,
    val uuid: String,
    val log: TapLog,
) : Storable<TapLogStoreBean> {
    companion object {
        private const val TAG = "TapLogBean"
    }

    /**
     * Orders by timeMillis only, so two beans with equal times compare as 0 even when equals
     * returns false.
     */
    override fun compareTo(other: TapLogStoreBean): Int {
        return this.timeMillis.compareTo(other.timeMillis)
    }

    // Equality ignores the log payload.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TapLogStoreBean
        if (action != other.action) return false
        if (timeMillis != other.timeMillis) return false
        if (uuid != other.uuid) return false
        return true
    }

    /**
     * Hashes exactly the three fields equals checks, so equal beans always share a hash even when
     * their payloads differ.
     */
    override fun hashCode(): Int {
        return Objects.hash(action, timeMillis, uuid)
    }
}

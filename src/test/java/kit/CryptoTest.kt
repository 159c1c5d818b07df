/*
 * Round-trips two strings through CryptoUtils, with an AndroidKeyStore provider registered for the
 * run, and checks that altered or empty input decrypts to null.
 */
package kit

import com.taptap.sdk.kit.internal.utils.CryptoUtils
import java.security.Security
import keystore.AndroidKeyStoreProvider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CryptoTest {
    @Test
    fun encryptThenDecrypt() {
        // The device provides AndroidKeyStore; here the run registers the stand-in.
        Security.addProvider(AndroidKeyStoreProvider())
        val crypto = CryptoUtils.getInstance(RuntimeEnvironment.getApplication())!!
        val a = crypto.encrypt("token-1")
        val b = crypto.encrypt("caf\u00e9 2")
        // Different plain texts are expected to give different cipher texts.
        assertNotEquals(a, b)
        assertEquals("token-1", crypto.decrypt(a))
        assertEquals("caf\u00e9 2", crypto.decrypt(b))
        // Taking "[i]" out of the cipher text is expected to make decrypt return null rather than
        // throw.
        assertNull(crypto.decrypt(a.replace("[i]", "")))
        // Empty input also decrypts to null.
        assertNull(crypto.decrypt(""))
    }
}

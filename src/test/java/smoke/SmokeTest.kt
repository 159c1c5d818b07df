package smoke

import android.view.LayoutInflater
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun inflates() {
        val context = RuntimeEnvironment.getApplication()
        val view = LayoutInflater.from(context).inflate(com.taptap.sdk.compilance.R.layout.view_toast_message, null)
        assertNotNull(view.findViewById<TextView>(com.taptap.sdk.compilance.R.id.tv_toast_message))
        val v2 = LayoutInflater.from(context).inflate(com.taptap.sdk.login.R.layout.c, null)
        assertNotNull(v2.findViewById<TextView>(com.taptap.sdk.login.R.id.d))
    }
}

/*
 * Robolectric tests drive MapActivity's WebView through room-status broadcasts. When the page
 * finishes loading, the activity starts MutawwifBroadcastService, and the service's reply is
 * rendered by a script that names() decodes back into participant names. The tests also check the
 * stopped and destroyed lifecycle and early, blank, hostile and malformed payloads.
 */
package id.dranovik.mutawwif

import android.content.Intent
import android.os.Looper.getMainLooper
import android.webkit.WebView
import io.github.crow_misia.mediasoup.MediasoupClient
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MutawwifTest {
    @Test
    fun start() {
        assertNotNull(MediasoupClient.logHandler)
        assertEquals("Mutawwif", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }

    @Test
    fun roomStatusUntilStop() {
        BroadcastRoom.participants += listOf(Participant("Ahmad", 21.4, 39.8), Participant("Siti", 21.5, 39.9))
        val map = Robolectric.buildActivity(MapActivity::class.java).setup()
        val page = shadowOf(map.get()).contentView as WebView
        // Finishing the page is expected to make the activity start the status request, which is
        // then fetched as the next started service intent.
        page.webViewClient.onPageFinished(page, null)
        val request = shadowOf(map.get()).nextStartedService
        Robolectric.buildService(MutawwifBroadcastService::class.java, request).create().startCommand(0, 1)
        // Idling the main looper delivers the broadcast sent by startCommand to the activity's
        // receiver.
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("Ahmad", "Siti"), names(page))
        map.stop()
        // A stopped activity must not render this empty list, so the earlier names remain.
        send(map.get(), """{"participants":[]}""")
        assertEquals(listOf("Ahmad", "Siti"), names(page))
        map.destroy()
        assertTrue(shadowOf(page).wasDestroyCalled())
    }

    @Test
    fun mapRules() {
        val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        val page = shadowOf(map).contentView as WebView
        send(map, """{"participants":[{"name":"\"));alert(1);//"}]}""")
        send(map, " ")
        // Nothing is evaluated before the page has finished loading.
        assertNull(shadowOf(page).lastEvaluatedJavascript)
        page.webViewClient.onPageFinished(page, null)
        // The first payload is rendered when the page finishes, so the blank one was not kept, and
        // the quotes in the name arrive as data rather than code.
        assertEquals(listOf("\"));alert(1);//"), names(page))
        send(map, "not json")
        // Unparseable JSON renders as an empty participant list.
        assertEquals(listOf<String>(), names(page))
    }

    private fun send(map: MapActivity, payload: String) {
        map.sendBroadcast(Intent("id.dranovik.mutawwif.ROOM_STATUS").setPackage(map.packageName).putExtra("payload", payload))
        shadowOf(getMainLooper()).idle()
    }

    // The payload must reach the page as a string literal.
    private fun names(page: WebView): List<String> {
        // For window.renderParticipants(JSON.parse("{\"participants\":[...]}")), the second part
        // begins with a quoted string, and nextValue reads only that literal, skipping the closing
        // parentheses.
        val script = shadowOf(page).lastEvaluatedJavascript.split("JSON.parse(")
        assertEquals("window.renderParticipants(", script[0])
        val data = JSONObject(JSONTokener(script[1]).nextValue() as String).getJSONArray("participants")
        return List(data.length()) { data.getJSONObject(it).getString("name") }
    }
}

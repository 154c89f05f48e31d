/*
 * Shows a bundled HTML map in a WebView and pushes room-status JSON into it. A broadcast receiver,
 * registered from onStart to onStop, hands each payload to render. render keeps the newest
 * non-blank payload and only calls into the page once onPageFinished has set pageReady, so a
 * payload that arrives before the page loads is replayed then. onStart also starts
 * MutawwifBroadcastService with a request action, presumably so a current status gets broadcast
 * back.
 */
package id.dranovik.mutawwif

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import org.json.JSONObject

class MapActivity : Activity() {
    private lateinit var webView: WebView
    private var pageReady = false
    private var latestPayload = ""
    private var receiverRegistered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "id.dranovik.mutawwif.ROOM_STATUS") {
                render(intent.getStringExtra("payload").orEmpty())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    pageReady = true
                    render(latestPayload)
                }
            }
            loadUrl("file:///android_asset/live_map.html")
        }
        setContentView(webView)
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter("id.dranovik.mutawwif.ROOM_STATUS")
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        receiverRegistered = true
        startService(Intent(this, MutawwifBroadcastService::class.java).setAction("id.dranovik.mutawwif.REQUEST_ROOM_STATUS"))
    }

    override fun onStop() {
        // The flag keeps onStop from unregistering a receiver that was never registered.
        if (receiverRegistered) unregisterReceiver(receiver)
        receiverRegistered = false
        super.onStop()
    }

    private fun render(payload: String) {
        // A blank payload never overwrites the stored one, so a blank call only re-renders what is
        // already kept.
        if (payload.isNotBlank()) latestPayload = payload
        if (!pageReady || latestPayload.isBlank()) return
        // Parsing and reserialising rejects malformed text, and any failure becomes an empty
        // participants list.
        val safePayload = try {
            JSONObject(latestPayload).toString()
        } catch (_: Throwable) {
            "{\"participants\":[]}"
        }
        // JSONObject.quote turns the JSON into a JavaScript string literal, which JSON.parse on
        // the page turns back into an object.
        webView.evaluateJavascript("window.renderParticipants(JSON.parse(${JSONObject.quote(safePayload)}))", null)
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}

/*
 * Answers a room-status request by turning each BroadcastRoom participant's name, lat and lng into
 * a participants JSON array and broadcasting that text as the payload extra of ROOM_STATUS,
 * delivered only within this app's package.
 */
package id.dranovik.mutawwif

import android.app.Service
import android.content.Intent
import android.os.IBinder

import org.json.JSONArray
import org.json.JSONObject

class MutawwifBroadcastService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Any other action is ignored.
        if (intent?.action == "id.dranovik.mutawwif.REQUEST_ROOM_STATUS") {
            val participants = BroadcastRoom.participants.map {
                JSONObject().put("name", it.name).put("lat", it.lat).put("lng", it.lng)
            }
            val payload = JSONObject().put("participants", JSONArray(participants)).toString()
            sendBroadcast(Intent("id.dranovik.mutawwif.ROOM_STATUS").setPackage(packageName).putExtra("payload", payload))
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}

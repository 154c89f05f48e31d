/*
 * Initializes the mediasoup client once per process start, in Application.onCreate before any
 * activity or service runs, passing the application and a LogHandler.
 */
package id.dranovik.mutawwif

import android.app.Application

import io.github.crow_misia.mediasoup.MediasoupClient
import io.github.crow_misia.webrtc.log.LogHandler

class MutawwifApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MediasoupClient.initialize(
            this,
            object : LogHandler {
                override fun log(priority: Int, tag: String?, t: Throwable?, message: String?, vararg args: Any?) {
                    // Native log output is discarded.
                }
            },
        )
    }
}

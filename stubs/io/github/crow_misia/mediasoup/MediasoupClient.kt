// Stand-in for the mediasoup client library, which no registry here serves.
package io.github.crow_misia.mediasoup

import android.content.Context

import io.github.crow_misia.webrtc.log.LogHandler

object MediasoupClient {
    var logHandler: LogHandler? = null
        private set

    fun initialize(context: Context, logHandler: LogHandler) {
        this.logHandler = logHandler
    }
}

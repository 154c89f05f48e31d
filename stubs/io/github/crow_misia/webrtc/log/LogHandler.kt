// Stand-in for the mediasoup client library's log handler.
package io.github.crow_misia.webrtc.log

interface LogHandler {
    fun log(priority: Int, tag: String?, t: Throwable?, message: String?, vararg args: Any?)
}

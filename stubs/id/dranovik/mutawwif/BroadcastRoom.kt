// Stand-in for the media server's broadcast room (a server that can't be had here).
package id.dranovik.mutawwif

class Participant(val name: String, val lat: Double, val lng: Double)

object BroadcastRoom {
    val participants = mutableListOf<Participant>()
}

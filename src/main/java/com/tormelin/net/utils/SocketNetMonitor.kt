/*
 * Probes reachability with a TCP connect to dnsHost on port 53 and a 5 s timeout, caching the
 * result in a volatile flag that checkConnected returns without blocking; the flag reads true
 * until a probe finishes.
 */
package com.tormelin.net.utils

import androidx.annotation.WorkerThread
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

object SocketNetMonitor {
    const val dnsHost = "8.8.8.8"
    private const val dnsPort = 53
    private const val connectTimeout = 5 * 1000
    private val host by lazy {
        InetAddress.getByName(dnsHost)
    }

    @Volatile
    private var connected = true

    @Volatile
    private var checking = false
    

    private fun hostAddress() = host

    fun checkConnected(): Boolean {
        return connected
    }

    @WorkerThread
    fun checkConnection() {
        if (checking) {
            return
        }
        checking = true
        val socket = Socket()
        try {
            socket.connect(InetSocketAddress(hostAddress(), dnsPort), connectTimeout)
            socket.close()
        } catch (th: Throwable) {
        }
        // isConnected stays true after close, so a successful connect yields true and a failed or
        // timed-out one yields false.
        connected = socket.isConnected
        checking = false
    }
}

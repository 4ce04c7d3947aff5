package com.sybemex.thalia.ble

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.Semaphore
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Inbox that treats received fragments as one continuous byte stream:
 * reads take up to the requested length regardless of how the bytes
 * arrived.
 *
 * The read side waits on a semaphore permit with no lock held, so a
 * blocked read never holds the lock against the callback thread.
 */
class BleByteStream : BleInbox {
    private val available = Semaphore(0)
    private val buffer = ByteArrayOutputStream()
    private val lock = ReentrantLock() // guards `buffer`

    @Volatile
    private var closed = false

    override fun put(received: ByteArray) {
        lock.withLock { buffer.write(received) }
        // The permit is released after the lock is dropped. There is one permit per put, but one
        // take can drain several puts, which leaves surplus permits.
        available.release()
    }

    override fun close() {
        closed = true
        available.release() // wake a waiting reader
    }

    override fun take(length: Int): ByteArray {
        while (true) {
            try {
                available.acquire()
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                throw IOException("read interrupted")
            }
            // Closure is checked before the buffer, so bytes still buffered are discarded once
            // closed.
            if (closed) {
                available.release() // pass the wake-up along to any other waiter
                throw IOException("BLE peripheral disconnected")
            }
            lock.withLock {
                val bytes = buffer.toByteArray()
                if (bytes.isEmpty()) return@withLock // spurious permit; acquire again
                val take = minOf(length, bytes.size)
                buffer.reset()
                // For example, with 100 bytes buffered, take(64) returns 64 and keeps 36.
                if (take < bytes.size) {
                    buffer.write(bytes, take, bytes.size - take)
                    available.release() // the rest is still readable
                }
                return bytes.copyOfRange(0, take)
            }
        }
    }
}

package com.sybemex.thalia.ble

import java.io.IOException
import java.util.concurrent.Semaphore
import java.util.concurrent.locks.ReentrantLock
import kotlin.collections.ArrayDeque
import kotlin.concurrent.withLock

/**
 * Hands complete BLE messages to the read side, one message per read.
 *
 * Failures are queued in-band via `fail`, so a waiting reader receives
 * them as an IOException.
 *
 * The read side waits on a semaphore permit with no lock held, so a
 * blocked read never holds the lock against the callback thread.
 */
class BleMessageQueue : BleInbox {
    private val available = Semaphore(0)
    private val lock = ReentrantLock() // guards `inbound`
    private val inbound = ArrayDeque<Inbound>()

    @Volatile
    private var closed = false

    override fun put(received: ByteArray) {
        add(Inbound.Message(received))
    }

    /**
     * The failure queues behind earlier messages, so those are read first.
     */
    fun fail(reason: String) {
        add(Inbound.Lost(reason))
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
            // Closure is checked before the queue, so queued messages and failures are dropped
            // once closed.
            if (closed) {
                available.release() // pass the wake-up along to any other waiter
                throw IOException("BLE peripheral disconnected")
            }
            val next = lock.withLock {
                inbound.removeFirstOrNull()
            } ?: continue // spurious permit; acquire again

            when (next) {
                is Inbound.Lost -> throw IOException(next.reason)
                is Inbound.Message -> {
                    // The message replaces the read outright, so it must fit
                    // the one asked for.
                    if (next.bytes.size > length) {
                        // The oversized message is already removed, so the next take gets the item
                        // after it.
                        throw IOException(
                            "BLE response of ${next.bytes.size} bytes exceeds the $length-byte read",
                        )
                    }
                    // The message may be shorter than length, and is never split across reads.
                    return next.bytes
                }
            }
        }
    }

    private fun add(item: Inbound) {
        lock.withLock { inbound.addLast(item) }
        // One permit per item, released after the lock is dropped.
        available.release()
    }

    private sealed interface Inbound {
        class Message(val bytes: ByteArray) : Inbound
        class Lost(val reason: String) : Inbound
    }
}

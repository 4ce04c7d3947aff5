/*
 * Lists three invite states; their declared order sets ordinal values and comparisons.
 */
package com.sybemex.thalia.ui.debug.recovery

enum class InviteStatus { Delivered, Sending, Pending }

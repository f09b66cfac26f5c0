package com.evnonex.forum.util

/** The extra value the channel lists send with each request (none: empty). */
object ValueUtils {
    /**
     * This is a val, so every request gets this same value. Changing it needs a code change.
     */
    val value: String = ""
}

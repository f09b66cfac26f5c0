package app.chat.conversation

/**
 * 请求ID生成器
 *
 * 生成自增的请求ID，用于WebSocket请求的请求ID计数
 *
 */
object RequestIdGenerator {
    // 请求ID（请求id自增计数）
    private var sRequestId = 0L

    /**
     * 获取下一个请求ID
     *
     * @return 请求ID
     */
    fun nextId(): String {
        // Not thread-safe: concurrent calls can return the same id. Starts at "0" after every
        // process start.
        return "${sRequestId++}"
    }
}

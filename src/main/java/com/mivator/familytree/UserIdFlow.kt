package com.mivator.familytree

// 将当前用户 Flow 映射为用户 id 的 Flow（map 转换）
internal class UserIdFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<User?>
) : kotlinx.coroutines.flow.Flow<String?> {
    /**
     * Each collect subscribes to the upstream again and emits the matching user ids.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String?>) {
        upstream.collect(UserIdCollector(collector))
    }
}

/*
 * Forwards each emitted user downstream as its id, or null for no user.
 */
package com.mivator.familytree

// 用于 map 转换的 FlowCollector，向下游发送用户 id
internal class UserIdCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<String?>
) : kotlinx.coroutines.flow.FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        downstream.emit(value?.id)
    }
}

package com.mivator.familytree

import com.mivator.familytree.service.qwen.ProxyClient

import kotlinx.coroutines.flow.FlowCollector

// MainViewModel 内联 Flow.collect 使用的 FlowCollector 实现
internal class CurrentUserCollector(
    private val viewModel: MainViewModel
) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        // This also runs for null on sign-out, so the proxy user id is cleared too.
        viewModel._currentUser.value = value
        // 同步设置 ProxyClient 的 currentUserId
        ProxyClient.currentUserId = value?.id
        // 有用户时刷新钻石余额
        if (value != null) {
            viewModel.refreshDiamondBalance()
        }
    }
}

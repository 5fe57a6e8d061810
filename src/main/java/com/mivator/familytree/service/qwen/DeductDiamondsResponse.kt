package com.mivator.familytree.service.qwen

// 扣除灵石响应
data class DeductDiamondsResponse(
    val success: Boolean,
    val data: DeductDiamondsData? = null,
    val message: String? = null,
    val error_code: String? = null,
    val actionText: String? = null,   // 主按钮文案
    val actionRoute: String? = null   // 主按钮路由
)

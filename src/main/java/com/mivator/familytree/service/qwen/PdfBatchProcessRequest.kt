/*
 * Names a PDF batch session by ID; the prompt defaults to null.
 */
package com.mivator.familytree.service.qwen

data class PdfBatchProcessRequest(
    /** 会话ID */
    val sessionId: String,
    /** 提示词 */
    val prompt: String? = null
)

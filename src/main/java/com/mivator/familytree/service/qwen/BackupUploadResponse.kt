/*
 * Upload result carrying a success flag, optional message and nullable BackupRecord.
 */
package com.mivator.familytree.service.qwen

data class BackupUploadResponse(
    val success: Boolean,
    val message: String? = null,
    val data: BackupRecord? = null
)

package com.mivator.familytree.service.qwen

// 备份记录
data class BackupRecord(
    val id: String,
    val userId: String,
    val familyId: String,
    val familyName: String? = null,
    val path: String,
    val createdAt: Long
)

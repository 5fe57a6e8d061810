/*
 * Five capture kinds; processImage falls back to FAMILY_TREE when no mode was chosen.
 */
package com.mivator.familytree.data.model

/**
 * 采集模式：决定 AI 分析的方式与结果的导入方式
 */
enum class CaptureMode {
    FAMILY_TREE,
    PERSON_INFO,
    BATCH_PERSON_INFO,
    AUDIO_PERSON_INFO,
    INCREMENTAL_UPDATE
}

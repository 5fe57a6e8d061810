/*
 * Holds the figures of a sync estimate and turns the byte total and the seconds into short display
 * strings in Chinese units.
 */
package com.mivator.familytree.service

data class SyncEstimate(
    val totalBytes: Long,
    val jsonBytes: Long,
    val mediaBytes: Long,
    val imageCount: Int,
    val audioCount: Int,
    val estimatedSeconds: Int,
    val isLargeData: Boolean
) {
    val formattedSize: String get() = formatBytes(totalBytes)
    val formattedTime: String get() = when {
        estimatedSeconds < 60 -> "${estimatedSeconds}秒"
        // For example, 125 seconds gives 2分5秒; from 3600 seconds on, leftover seconds are dropped,
        // so 3725 gives 1小时2分.
        estimatedSeconds < 3600 -> "${estimatedSeconds / 60}分${estimatedSeconds % 60}秒"
        else -> "${estimatedSeconds / 3600}小时${(estimatedSeconds % 3600) / 60}分"
    }

    companion object {
        /**
         * Units step by 1024, so 1536 bytes reads 1.5 KB.
         */
        fun formatBytes(bytes: Long): String = when {
            bytes < 1024 -> "$bytes B"
            bytes < 1024 * 1024 -> "%.1f KB".format(bytes / 1024.0)
            bytes < 1024 * 1024 * 1024 -> "%.1f MB".format(bytes / (1024.0 * 1024))
            else -> "%.2f GB".format(bytes / (1024.0 * 1024 * 1024))
        }
    }
}

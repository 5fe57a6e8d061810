/*
 * Closed set of export states: idle, in progress with percent and status, finished with a file
 * path, or failed.
 */
package com.mivator.familytree.ui.components

sealed class ExportState {
    object Idle : ExportState()
    data class Exporting(val progress: Int, val status: String) : ExportState()
    data class Success(val filePath: String) : ExportState()
    data class Error(val message: String) : ExportState()
}

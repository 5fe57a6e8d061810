/*
 * A WorkManager task that uploads the file at the filePath input in 1 MB slices, one multipart
 * POST per slice with its bytes, zero-based index and total count. Slices go out in order through
 * one OkHttpClient. The first unsuccessful response ends the run with a retry result.
 */
package com.mivator.familytree.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker
import java.io.File
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class UploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): ListenableWorker.Result {
        // 检索输入文件信息
        val filePath = inputData.getString("filePath") ?: return ListenableWorker.Result.failure()
        val file = File(filePath)
        // A missing filePath input or a nonexistent file returns failure rather than retry, so
        // WorkManager does not reschedule the work.
        if (!file.exists()) return ListenableWorker.Result.failure()

        val chunkSize = 1024 * 1024 // 1MB 切片
        // Rounded up to whole megabytes, so a 2.5 MB file gives 3 chunks.
        val totalChunks = ((file.length() + chunkSize - 1) / chunkSize).toInt()

        val client = OkHttpClient()
        
        // An empty file gives zero chunks, so the loop is skipped and success is returned without
        // any request.
        for (i in 0 until totalChunks) {
            // The multiplication is done as Long so offsets past 2 GB do not overflow Int. For a
            // 2.5 MB file, chunk 2 spans bytes 2097152 to 2621440, which is 524288 bytes.
            val start = i * chunkSize.toLong()
            val end = minOf(start + chunkSize, file.length())
            
            // 提取当前切片内容
            val chunkData = ByteArray((end - start).toInt())
            java.io.RandomAccessFile(file, "r").use { raf ->
                raf.seek(start)
                raf.read(chunkData)
            }

            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("chunk", chunkData.toString(), chunkData.toRequestBody())
                .addFormDataPart("chunkIndex", i.toString())
                .addFormDataPart("totalChunks", totalChunks.toString())
                .build()

            val request = Request.Builder()
                .url(System.getProperty("familytree.uploadUrl") ?: "https://api.example.com/upload/chunk")
                .post(requestBody)
                .build()

            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // A retry runs doWork again from chunk 0, so slices that were already accepted
                    // are sent again.
                    return ListenableWorker.Result.retry()
                }
            }
        }

        return ListenableWorker.Result.success()
    }
}

/*
 * Sends client error reports to a server, either from a global uncaught-exception hook or from
 * caller code. install puts a new default handler in front of whatever handler was set before, so
 * a crash is posted first and then passed on. report queues a coroutine on the shared IO scope and
 * hands the request to ProxyClient.reportError, while reportSync builds its own OkHttp client and
 * posts JSON itself. Both paths fill the request with version, channel, device and user values
 * read from ProxyClient.
 */
package com.mivator.familytree.service

import android.util.Log
import com.google.gson.Gson
import com.mivator.familytree.service.qwen.ErrorReportRequest
import com.mivator.familytree.service.qwen.ProxyClient
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object ErrorReporter {

    private const val TAG = "ErrorReporter"
    /**
     * SupervisorJob keeps one failed report from cancelling the scope, so later launches still
     * run, and Dispatchers.IO keeps the upload off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 安装全局异常处理器
     */
    fun install() {
        // Captured before replacement so the new handler can still delegate to it.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                // Reported synchronously because the process may end soon after this handler
                // returns, so a launched coroutine might never send.
                reportSync(
                    type = "CLIENT_CRASH",
                    message = throwable.message ?: "Unknown crash",
                    stack = throwable.stackTraceToString(),
                    context = "Thread: ${thread.name}"
                )
            } catch (e: Exception) {
                Log.e(TAG, "上报崩溃失败", e)
            }
            // Hands the crash on for normal handling; if no handler was set before install,
            // nothing more happens here.
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    /**
     * 异步上报错误，不阻塞调用线程
     */
    fun report(
        type: String = "CLIENT_ERROR",
        message: String,
        throwable: Throwable? = null,
        context: String? = null
    ) {
        // Returns at once; any exception from building or sending the request is caught inside the
        // coroutine and only logged.
        scope.launch {
            try {
                val request = ErrorReportRequest(
                    type = type,
                    message = message,
                    stackTrace = throwable?.stackTraceToString(),
                    context = context,
                    appVersion = ProxyClient.appVersion,
                    channel = ProxyClient.appChannel,
                    deviceId = ProxyClient.deviceUuid,
                    userId = ProxyClient.currentUserId
                )
                ProxyClient.reportError(request)
            } catch (e: Exception) {
                Log.e(TAG, "上报错误失败", e)
            }
        }
    }

    /**
     * 同步上报，用于崩溃处理器
     */
    private fun reportSync(type: String, message: String, stack: String, context: String) {
        try {
            // A fresh client with 5-second connect and read limits caps how long the crashing
            // thread waits on each phase.
            val client = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build()
            val gson = Gson()
            val request = ErrorReportRequest(
                type = type,
                message = message,
                stackTrace = stack,
                context = context,
                appVersion = ProxyClient.appVersion,
                channel = ProxyClient.appChannel,
                deviceId = ProxyClient.deviceUuid,
                userId = ProxyClient.currentUserId
            )
            val json = gson.toJson(request)
            val body = json.toRequestBody("application/json".toMediaType())
            // The system property familytree.errorReportUrl, when set, replaces the default
            // endpoint.
            val httpRequest = Request.Builder()
                .url(System.getProperty("familytree.errorReportUrl") ?: "https://api.example/api/error-report")
                .post(body)
                .build()
            // execute() runs on a worker thread, as the main thread may not do network I/O;
            // join() blocks this thread until the upload finishes or times out. close()
            // releases the response.
            val worker = Thread {
                try {
                    client.newCall(httpRequest).execute().close()
                } catch (e: Exception) {
                    Log.e(TAG, "同步上报崩溃失败", e)
                }
            }
            worker.start()
            worker.join()
        } catch (e: Exception) {
            // Also catches failures while building the request or JSON, and an
            // InterruptedException from join.
            Log.e(TAG, "同步上报崩溃失败", e)
        }
    }
}

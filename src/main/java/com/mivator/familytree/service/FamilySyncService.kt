/*
 * Runs a foreground Android service that uploads a family's locally changed records and media to a
 * proxy server as a single zip archive. Control goes from the startSync and stopSync intents
 * through onStartCommand to performSync, which runs syncDelta on an IO coroutine and turns its
 * result into notifications and a broadcast. syncDelta first asks the server what changed since
 * the last sync timestamp and applies it. It then gathers dirty rows and writes a JSON entry plus
 * any media whose hash the server did not report. After uploading, and only on success, it
 * advances the timestamp and marks rows synced. The isSyncing flag and syncJob live in the
 * companion object, so all service instances share them.
 */
package com.mivator.familytree.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.mivator.familytree.FamilyArchiveApp
import com.mivator.familytree.MainActivity
import com.mivator.familytree.data.entity.MediaType
import com.mivator.familytree.service.qwen.ProxyClient
import com.mivator.familytree.service.qwen.ProxyResponse
import com.mivator.familytree.service.qwen.SyncCheckRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import util.FileHashUtils

/**
 * 家族数据同步服务。
 * 使用 ZIP 打包传输，并根据服务器 check 结果跳过已存在的文件。
 */
class FamilySyncService : Service() {

    /**
     * Holds the intent action and extra keys, the notification ids and the shared sync state;
     * NOTIFICATION_ID + 1 is used for the completion and error notices, so they are separate from
     * the progress notification.
     */
    companion object {
        const val ACTION_START_SYNC = "com.mivator.familytree.START_SYNC"
        const val ACTION_STOP_SYNC = "com.mivator.familytree.STOP_SYNC"
        const val ACTION_SYNC_COMPLETE = "com.mivator.familytree.SYNC_COMPLETE"
        const val CHANNEL_ID = "family_sync_channel"
        const val EXTRA_FAMILY_ID = "family_id"
        const val EXTRA_PERSON_COUNT = "person_count"
        const val EXTRA_SUCCESS = "success"
        const val NOTIFICATION_ID = 2001

        /**
         * Set by performSync and cleared in its finally block and in stopSync; onStartCommand
         * reads it to ignore a start request while a sync is already running.
         */
        private var isSyncing = false
        /**
         * Kept so that stopSync can cancel the running sync coroutine.
         */
        private var syncJob: Job? = null

        /**
         * On API 26 and later a service started this way must call startForeground shortly after
         * starting, which onStartCommand does before launching the sync.
         */
        fun startSync(context: Context, familyId: String) {
            val intent = Intent(context, FamilySyncService::class.java).apply {
                action = ACTION_START_SYNC
                putExtra(EXTRA_FAMILY_ID, familyId)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * Sent as an ordinary start command and handled by the ACTION_STOP_SYNC branch of
         * onStartCommand.
         */
        fun stopSync(context: Context) {
            val intent = Intent(context, FamilySyncService::class.java).apply {
                action = ACTION_STOP_SYNC
            }
            context.startService(intent)
        }

        /**
         * Sends the family's changed rows, with the files the server doesn't hold yet, as one zip
         * and marks them synced. The service and the in-place sync share it; null when nothing
         * changed, else the server's answer and the number of persons sent.
         */
        suspend fun syncDelta(context: Context, familyId: String, updateNotification: (String, Int) -> Unit): Pair<ProxyResponse, Int>? {
                val database = FamilyArchiveApp.instance.database
                val app = FamilyArchiveApp.instance
                val repository = app.repository

                updateNotification("正在进行预检...", 5)

                // 1. 发起预检请求
                val lastTs = repository.getLastSyncTimestamp(familyId)
                // A failed check is logged and becomes null, and the sync still goes on: no server
                // changes are applied, existingHashes is empty so every media file is packed, and
                // the local clock supplies the new sync timestamp.
                val checkResponse = try {
                    ProxyClient.service.syncCheck(SyncCheckRequest(familyId, lastTs))
                } catch (e: Exception) {
                    Log.e("SyncService", "预检失败", e)
                    null
                }

                // 2. 同步云端增量
                if (checkResponse?.success == true && checkResponse.changedData.isNotEmpty()) {
                    repository.applyServerUpdates(checkResponse.changedData)
                }

                updateNotification("正在准备增量数据...", 20)
                updateNotification("正在准备差异数据...", 30)

                // 3. 准备本地增量数据
                val dirtyPersons = repository.getDirtyPersons(familyId, lastTs)
                val deletedPersons = dirtyPersons.filter { it.isDeleted }
                val upsertPersons = dirtyPersons.filter { !it.isDeleted }

                val dirtyRelationships = repository.getDirtyRelationships(familyId, lastTs)
                val deletedRelationships = dirtyRelationships.filter { it.isDeleted }
                val upsertRelationships = dirtyRelationships.filter { !it.isDeleted }

                val dirtyLifeEvents = repository.getDirtyLifeEvents(familyId, lastTs)
                val deletedLifeEvents = dirtyLifeEvents.filter { it.isDeleted }
                val upsertLifeEvents = dirtyLifeEvents.filter { !it.isDeleted }

                val dirtyMedia = repository.getDirtyMedia(familyId, lastTs)
                val deletedMedia = dirtyMedia.filter { it.isDeleted }
                val upsertMedia = dirtyMedia.filter { !it.isDeleted }

                val dirtyPersonPhotos = repository.getDirtyPersonPhotos(familyId, lastTs)
                val deletedPersonPhotos = dirtyPersonPhotos.filter { it.isDeleted }
                val upsertPersonPhotos = dirtyPersonPhotos.filter { !it.isDeleted }

                // Chronicle events are fetched by family id alone, without the lastTs argument the
                // other queries take.
                val dirtyChronicle = repository.getDirtyChronicleEvents(familyId)
                val deletedChronicle = dirtyChronicle.filter { it.isDeleted }
                val upsertChronicle = dirtyChronicle.filter { !it.isDeleted }

                val deletedIds = mutableListOf<String>().apply {
                    addAll(deletedPersons.map { it.id })
                    addAll(deletedRelationships.map { it.id })
                    addAll(deletedLifeEvents.map { it.id })
                    addAll(deletedMedia.map { it.id })
                    addAll(deletedPersonPhotos.map { it.id })
                    addAll(deletedChronicle.map { it.id })
                }

                // With nothing to upload or delete, no archive is built and no request is sent.
                if (upsertPersons.isEmpty() && upsertRelationships.isEmpty() && 
                    upsertLifeEvents.isEmpty() && upsertMedia.isEmpty() &&
                    upsertPersonPhotos.isEmpty() && upsertChronicle.isEmpty() && deletedIds.isEmpty()) {
                    return null
                }

                // isIncremental is true only when a previous sync timestamp exists; for example,
                // lastTs 0 on a first sync gives false.
                val payload = mapOf(
                    "familyId" to familyId,
                    "persons" to upsertPersons,
                    "relationships" to upsertRelationships,
                    "lifeEvents" to upsertLifeEvents,
                    "media" to upsertMedia,
                    "personPhotos" to upsertPersonPhotos,
                    "chronicle" to upsertChronicle,
                    "deletedIds" to deletedIds,
                    "timestamp" to System.currentTimeMillis(),
                    "isIncremental" to (lastTs > 0)
                )

                updateNotification("正在创建差异包...", 50)
                // The name depends only on the family id, so each sync of the same family reuses
                // the same cache path.
                val zipFile = File(context.cacheDir, "family_sync_delta_$familyId.zip")
                // Collects the uris that threw while being hashed or copied; rows that refer to
                // them are left unmarked, so a later sync sends them again.
                val failedUris = mutableSetOf<String>()
                ZipOutputStream(zipFile.outputStream().buffered()).use { zos ->
                    zos.putNextEntry(ZipEntry("family_data.json"))
                    val jsonData = Gson().toJson(payload)
                    zos.write(jsonData.toByteArray())
                    zos.closeEntry()

                    val existingHashes = checkResponse?.existingHashes?.toSet() ?: emptySet()
                    
                    // Each pair is (source uri, zip entry path); for example, an AUDIO media item
                    // with id m1 becomes audio/media_m1.m4a, and every other file becomes a .jpg
                    // under images/.
                    val mediaTasks = mutableListOf<Pair<String, String>>()
                    
                    val resolver: android.content.ContentResolver = context.contentResolver

                    // 收集人物照片
                    upsertPersonPhotos.forEach { photo ->
                        photo.photoUri?.let { if (it.isNotEmpty()) mediaTasks.add(it to "images/photo_${photo.id}.jpg") }
                    }
                    // 收集mediaItems
                    upsertMedia.forEach { media ->
                        media.localPath?.let { 
                            if (it.isNotEmpty()) {
                                val ext = if (media.type == MediaType.AUDIO) "m4a" else "jpg"
                                val folder = if (media.type == MediaType.AUDIO) "audio" else "images"
                                mediaTasks.add(it to "$folder/media_${media.id}.$ext")
                            }
                        }
                    }
                    // 收集avatars
                    upsertPersons.forEach { person ->
                        person.avatarUri?.let { if (it.isNotEmpty()) mediaTasks.add(it to "images/avatar_${person.id}.jpg") }
                    }

                    // 核心逻辑：智能打包
                    var processedCount = 0
                    // distinctBy packs a uri that several rows share only once, under the entry
                    // path of the first task that names it: photos come first, then media, then
                    // avatars.
                    mediaTasks.distinctBy { it.first }.forEach { (localUriStr, zipPath) ->
                        try {
                            val localUri = Uri.parse(localUriStr)
                            
                            // 打包前检查 Hash，服务器已有的文件跳过
                            val fileHash = FileHashUtils.calculateMD5(context, localUri)
                            // A null hash never matches, so a file whose hash cannot be computed
                            // is still packed.
                            if (fileHash != null && existingHashes.contains(fileHash)) {
                                Log.d("SyncService", "Skipping upload for existing file hash: $fileHash")
                                return@forEach
                            }

                            // When openInputStream returns null, the file is left out without
                            // being counted or added to failedUris.
                            resolver.openInputStream(localUri)?.use { input ->
                                zos.putNextEntry(ZipEntry(zipPath))
                                input.copyTo(zos)
                                zos.closeEntry()
                                processedCount++
                            }
                        } catch (e: Exception) {
                            Log.w("SyncService", "Failed to add media: $localUriStr", e)
                            failedUris.add(localUriStr)
                        }
                        // Progress moves from 50 toward 70 as files are packed. For example, 3
                        // packed files out of 4 tasks gives 50 + 60 / 4 = 65. mediaTasks.size
                        // counts tasks before duplicates are removed, and skipped files are not
                        // counted, so the bar may stop short of 70.
                        updateNotification("正在打包文件 ($processedCount)...", 50 + (processedCount * 20 / mediaTasks.size.coerceAtLeast(1)))
                    }
                }

                updateNotification("正在上传差异数据...", 80)
                // The archive is sent as the multipart field "file", together with a text/plain
                // familyId part.
                val requestBody = zipFile.asRequestBody("application/zip".toMediaType())
                val filePart = MultipartBody.Part.createFormData("file", zipFile.name, requestBody)
                val familyIdBody = familyId.toRequestBody("text/plain".toMediaType())

                // A network exception here propagates out of syncDelta to the caller.
                val response = ProxyClient.service.syncPackage(filePart, familyIdBody)

                if (response.success) {
                    // The server's timestamp from the check is preferred, so the next lastTs uses
                    // the server's clock; the local time is used only when the check failed.
                    val syncTimestamp = checkResponse?.serverTimestamp ?: System.currentTimeMillis()
                    repository.updateLastSyncTimestamp(familyId, syncTimestamp)
                    
                    // A person whose avatar failed to pack stays dirty, so the whole row is sent
                    // again next time; the same applies to media and photos below.
                    repository.markPersonsSynced(upsertPersons.filter { it.avatarUri !in failedUris }.map { it.id })
                    repository.markRelationshipsSynced(upsertRelationships.map { it.id })
                    repository.markLifeEventsSynced(upsertLifeEvents.map { it.id })
                    repository.markMediaSynced(upsertMedia.filter { it.localPath !in failedUris }.map { it.id })
                    repository.markPersonPhotosSynced(upsertPersonPhotos.filter { it.photoUri !in failedUris }.map { it.id })
                    repository.markChronicleSynced(dirtyChronicle.map { it.id })
                    
                }
                zipFile.delete()
                // The response is returned even when it reports failure, and the caller decides
                // what to show; the count includes upserted persons only, not deleted ones.
                return response to upsertPersons.size
        }
    }

    /**
     * The service cannot be bound and is driven only by start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * SupervisorJob keeps one failed child from cancelling the scope; onDestroy cancels the scope,
     * which also cancels a running sync.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private lateinit var notificationManager: NotificationManager

    override fun onCreate() {
        super.onCreate()
        // The channel is created here, so it exists before startForeground posts the first
        // notification.
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START_SYNC -> {
                // Without a family id the request ends before startForeground is called.
                val familyId = intent.getStringExtra(EXTRA_FAMILY_ID) ?: return START_NOT_STICKY
                if (!isSyncing) {
                    startForeground(NOTIFICATION_ID, createNotification("正在同步家族数据...", 0))
                    performSync(familyId)
                }
            }
            ACTION_STOP_SYNC -> {
                stopSync()
            }
        }
        return START_NOT_STICKY
    }

    private fun performSync(familyId: String) {
        isSyncing = true
        // The coroutine runs on Dispatchers.IO, so syncDelta's database and network calls stay off
        // the main thread.
        syncJob = serviceScope.launch {
            try {
                val result = syncDelta(this@FamilySyncService, familyId, ::updateNotification)
                // With nothing to sync, the up-to-date text stays for one second. return@launch
                // still runs the finally block, which clears isSyncing and stops the service
                // again.
                if (result == null) {
                    updateNotification("记忆已是最新的", 100)
                    delay(1000)
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    stopSelf()
                    return@launch
                }
                val (response, personCount) = result
                if (response.success) {
                    updateNotification("同步成功", 100)
                    showCompletionNotification(personCount)
                    sendSyncCompleteBroadcast(true, personCount)
                } else {
                    showErrorNotification(response.error ?: "同步失败")
                }

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("SyncService", "Sync failed", e)
                showErrorNotification(e.message ?: "同步失败")
            } finally {
                // Runs on every path, so the flag is cleared and the foreground notification
                // removed after success, failure or cancellation.
                isSyncing = false
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
    }

    /**
     * A progress of 0 shows an indeterminate bar; the notification is ongoing, so the user cannot
     * swipe it away while a sync runs.
     */
    private fun createNotification(text: String, progress: Int): Notification {
        val intent = Intent(this, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("家族守护者").setContentText(text)
            .setSmallIcon(com.mivator.familytree.R.drawable.ic_launcher).setContentIntent(pendingIntent)
            .setOngoing(true).setProgress(100, progress, progress == 0).build()
    }

    private fun updateNotification(text: String, progress: Int) {
        notificationManager.notify(NOTIFICATION_ID, createNotification(text, progress))
    }

    /**
     * Posted under NOTIFICATION_ID + 1, so it survives when STOP_FOREGROUND_REMOVE removes the
     * progress notification; a later completion or error notice replaces it.
     */
    private fun showCompletionNotification(count: Int) {
        val intent = Intent(this, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val text = if (count > 0) "已更新 $count 位人物信息" else "家族数据已同步完成"
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("家族守护者").setContentText(text).setSmallIcon(com.mivator.familytree.R.drawable.ic_launcher)
            .setContentIntent(pendingIntent).setAutoCancel(true).build()
        notificationManager.notify(NOTIFICATION_ID + 1, notification)
    }

    /**
     * Has no content intent, so tapping only dismisses it through auto-cancel.
     */
    private fun showErrorNotification(error: String) {
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("同步失败").setContentText(error).setSmallIcon(com.mivator.familytree.R.drawable.ic_launcher)
            .setAutoCancel(true).build()
        notificationManager.notify(NOTIFICATION_ID + 1, notification)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; IMPORTANCE_LOW posts the progress updates
        // without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "家族数据同步", NotificationManager.IMPORTANCE_LOW).apply {
                description = "家族数据同步服务通知"
                setShowBadge(false)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun stopSync() {
        // Cancelling the job makes performSync's finally block run as well, so the flag reset and
        // the stop calls happen twice.
        syncJob?.cancel()
        isSyncing = false
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any sync still running when the service is destroyed.
        serviceScope.cancel()
    }

    private fun sendSyncCompleteBroadcast(success: Boolean, personCount: Int) {
        // setPackage limits delivery to receivers in this app; performSync only sends it with
        // success true.
        val intent = Intent(ACTION_SYNC_COMPLETE).apply {
            putExtra(EXTRA_SUCCESS, success)
            putExtra(EXTRA_PERSON_COUNT, personCount)
            setPackage(packageName)
        }
        sendBroadcast(intent)
    }
}

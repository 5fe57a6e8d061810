/*
 * Hosts the Compose UI and routes sync broadcasts and capture-result intents into MainViewModel.
 * AppLog is always initialized, but it is started, and the view model's common parameters filled,
 * only if the stored privacy flag is already true. Otherwise the consent dialog runs those steps
 * later. Launch and new intents both go through handleIntent. The receiver registered in onCreate
 * is released in onDestroy.
 */
package com.mivator.familytree

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme

class MainActivity : ComponentActivity() {
    /**
     * Built lazily on first access; the factory reads the repository from the application, so the
     * application must be a FamilyArchiveApp.
     */
    val viewModel: MainViewModel by viewModels {
        MainViewModelFactory((application as FamilyArchiveApp).repository)
    }

    private val syncCompleteReceiver = object : BroadcastReceiver() {
        // Only successful syncs reach the view model; a missing or false success extra is ignored,
        // and a missing person_count arrives as 0.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.mivator.familytree.SYNC_COMPLETE") {
                val success = intent.getBooleanExtra("success", false)
                val count = intent.getIntExtra("person_count", 0)
                if (success) {
                    viewModel.onSyncComplete(count)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 注册成功广播
        val filter = IntentFilter("com.mivator.familytree.SYNC_COMPLETE")
        registerReceiver(syncCompleteReceiver, filter, Context.RECEIVER_NOT_EXPORTED)

        val prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        val hasAgreedPrivacy = prefs.getBoolean("has_agreed_privacy", false)

        // ── 巨量引擎 SDK 初始化 ──────────────────────────────────────────────
        com.bytedance.applog.AppLog.init(
            application as android.app.Application,
            (application as FamilyArchiveApp).buildJuliangConfig().first,
            this
        )
        android.util.Log.d("JuliangSDK", "AppLog.init 完成，开始设置 csj_attribution")
        // Set between init and start, so the header is present whichever path calls start: here,
        // or the consent dialog.
        com.bytedance.applog.AppLog.setHeaderInfo("csj_attribution", 1)
        android.util.Log.d("JuliangSDK", "csj_attribution 设置完成")
        if (hasAgreedPrivacy) {
            com.bytedance.applog.AppLog.start()
            android.util.Log.d("JuliangSDK", "AppLog.start 完成 (已同意隐私)")
        } else {
            android.util.Log.d("JuliangSDK", "等待用户同意隐私协议后才 start")
        }
        // 若用户已同意过，直接初始化公共参数
        if (hasAgreedPrivacy) {
            initAppParams()
        }
        // ────────────────────────────────────────────────────────────────────

        handleIntent(intent)

        setContent {
            MaterialTheme {
                // 隐私政策弹窗、提示与导航都在应用外壳中
                PrivacyGateContent(this@MainActivity, hasAgreedPrivacy, prefs)
            }
        }
    }

    private fun handleIntent(intent: Intent?) {
        // The two actions are checked separately; an empty batch list or a null PDF result leaves
        // whatever the view model already shows.
        if (intent?.action == "com.mivator.familytree.VIEW_BATCH_RESULTS") {
            val batchResults = com.mivator.familytree.service.BatchCaptureService.results.value
            if (batchResults.isNotEmpty()) {
                viewModel.showBatchResults.value = batchResults
            }
        }
        if (intent?.action == "com.mivator.familytree.VIEW_PDF_RESULT") {
            val res = com.mivator.familytree.service.PdfCaptureService.result.value
            if (res != null) {
                viewModel.showPdfResult.value = res
            }
        }
    }

    fun initAppParams() {
        try {
            // ANDROID_ID can come back null, so a placeholder keeps initParams from getting null.
            val uuid = android.provider.Settings.Secure.getString(contentResolver, android.provider.Settings.Secure.ANDROID_ID) ?: "unknown_uuid"
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val pkg = packageInfo.versionName ?: "1.0.0"
            // If anything earlier in the try throws, such as getPackageInfo, onPrivacyAgreed is
            // skipped too, since the catch only logs.
            viewModel.initParams(uuid, "0.0.0.0", pkg, "guanfang")
            (application as com.mivator.familytree.FamilyArchiveApp).onPrivacyAgreed()
        } catch (e: Exception) {
            android.util.Log.e("MainActivity", "Init common params failed", e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // catching it keeps teardown from crashing.
            unregisterReceiver(syncCompleteReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handles intents delivered to an already running instance, which the call in onCreate
        // never sees.
        handleIntent(intent)
    }
}

/*
 * Creates the app-wide database, repository and diamond manager once per process and publishes
 * them through the static instance. onCreate also installs error reporting and sets up audio and
 * notifications. It then launches a coroutine that fetches server diamond rules and, if privacy
 * consent is already stored in "app_prefs", reports a one-time activation. When consent is given
 * after startup, onPrivacyAgreed sends that report instead.
 */
package com.mivator.familytree

import android.app.Application
import android.util.Log

import androidx.work.Configuration
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.mivator.familytree.data.db.AppDatabase
import com.mivator.familytree.data.repository.FamilyRepository
import com.mivator.familytree.service.AiNotificationManager
import com.mivator.familytree.service.AudioPlayerService
import com.mivator.familytree.service.ErrorReporter
import com.mivator.familytree.service.billing.BillingStrategy
import com.mivator.familytree.service.billing.DiamondManager
import com.mivator.familytree.service.qwen.ActivationRequest
import com.mivator.familytree.service.qwen.ProxyClient

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FamilyArchiveApp : Application(), Configuration.Provider {

    companion object {
        lateinit var instance: FamilyArchiveApp
            private set
        private const val JULIANG_APP_ID = "YOUR_JULIANG_APP_ID"
        private const val JULIANG_APP_NAME = "星忆族谱"
    }

    /**
     * Supplied to WorkManager through Configuration.Provider, and the builder adds no custom
     * options.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    lateinit var database: AppDatabase
        private set

    lateinit var repository: FamilyRepository
        private set

    lateinit var diamondManager: DiamondManager
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        database = AppDatabase.getInstance(this)
        // Every DAO comes from the same database instance, so this must run after database is
        // assigned.
        repository = FamilyRepository(
            database.personCardDao(),
            database.relationshipDao(),
            database.familyDao(),
            database.mediaDao(),
            database.snapshotDao(),
            database.auditLogDao(),
            database.personPhotoDao(),
            database.lifeEventDao(),
            database.guardianMessageDao(),
            database.chronicleEventDao(),
            database.diamondTransactionDao()
        )
        // Uses the same diamond transaction DAO as the repository, so both read and write the same
        // records.
        diamondManager = DiamondManager(this, database.diamondTransactionDao())

        // initialize subsystems
        ErrorReporter.install()
        AudioPlayerService.init(this)
        AiNotificationManager.createChannel()

        // Both steps run in order on one coroutine, so activation waits for the rules request.
        // loadDiamondRules catches its own errors, so a failed fetch does not stop the report.
        MainScope().launch {
            loadDiamondRules()
            if (getSharedPreferences("app_prefs", MODE_PRIVATE)
                    .getBoolean("has_agreed_privacy", false)) {
                reportActivation()
            }
        }
    }

    /**
     * Builds the analytics SDK config without starting it and returns it with the stored consent
     * flag, which leaves the decision to start to the caller.
     */
    fun buildJuliangConfig(): Pair<InitConfig, Boolean> {
        val config = InitConfig(JULIANG_APP_ID, "guanfang").apply {
            setUriConfig(0)
            setAutoStart(false)
            setLogEnable(false)
            enableDeferredALink()
        }
        AppLog.setEncryptAndCompress(true)
        val hasAgreed = getSharedPreferences("app_prefs", MODE_PRIVATE)
            .getBoolean("has_agreed_privacy", false)
        return config to hasAgreed
    }

    /** 隐私同意后调用 */
    fun onPrivacyAgreed() {
        MainScope().launch {
            reportActivation()
        }
    }

    private suspend fun reportActivation() {
        try {
            val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
            // After one successful report, this flag ends every later call early, whether the call
            // comes from onCreate or onPrivacyAgreed.
            if (prefs.getBoolean("activation_reported", false)) return
            val version = packageManager.getPackageInfo(packageName, 0).versionName
            val deviceId = android.provider.Settings.Secure.getString(
                contentResolver, android.provider.Settings.Secure.ANDROID_ID)
            ProxyClient.reportActivation(ActivationRequest(
                appVersion = version,
                channel = "guanfang",
                deviceId = deviceId,
                platform = 1
            ))
            // The flag is written only when the request returns without throwing, so a failed
            // report is tried again on the next call or launch.
            prefs.edit().putBoolean("activation_reported", true).apply()
        } catch (e: Exception) {
            // 激活上报失败不影响应用使用
        }
    }

    private suspend fun loadDiamondRules() {
        try {
            val response = ProxyClient.getDiamondRules()
            // BillingStrategy is updated only when the response reports success with non-null
            // data, and is otherwise left untouched.
            if (response.success && response.data != null) {
                BillingStrategy.updateServerRules(response.data)
                Log.d("FamilyArchiveApp", "钻石规则已加载: ${response.data}")
            }
        } catch (e: Exception) {
            Log.e("FamilyArchiveApp", "加载钻石规则失败", e)
        }
    }
}

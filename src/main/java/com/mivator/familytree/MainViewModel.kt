/*
 * Holds the app's screen state: database-backed flows for families, persons and relationships, the
 * selected family in _currentFamilyId, and actions routed to FamilyRepository, ProxyClient and the
 * sync and export services. Most actions launch on viewModelScope and report back through
 * _toastMessage or their own state flows rather than return values. Changing the selected family
 * re-evaluates persons, and switchFamily also reloads the chronicle, local copy first and then
 * server pages. Guardian turns append a question and an empty answer slot, then fill or remove
 * that slot when the reply arrives. Imports whose names clash wait in pending fields until
 * onImportDuplicateDecision or cancelImportDuplicateDialog.
 */
package com.mivator.familytree

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.mivator.familytree.analytics.AnalyticsHelper
import com.mivator.familytree.data.entity.ChronicleEvent
import com.mivator.familytree.data.entity.ChronicleType
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.GuardianMessageEntity
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.data.entity.Relationship
import com.mivator.familytree.data.local.UserPreferences
import com.mivator.familytree.data.model.AiCaptureData
import com.mivator.familytree.data.repository.FamilyRepository
import com.mivator.familytree.service.AiNotificationManager
import com.mivator.familytree.service.ChronicleImageExportService
import com.mivator.familytree.service.FamilySyncService
import com.mivator.familytree.service.SyncEstimate
import com.mivator.familytree.service.SyncEstimator
import com.mivator.familytree.service.billing.BillingResult
import com.mivator.familytree.service.billing.BillingStrategy
import com.mivator.familytree.service.qwen.BackupRecord
import com.mivator.familytree.service.qwen.ChronicleEventResponse
import com.mivator.familytree.service.qwen.ChronicleJobStatusResponse
import com.mivator.familytree.service.qwen.CompileChronicleRequest
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo
import com.mivator.familytree.service.qwen.ProfileButtonsResponse
import com.mivator.familytree.service.qwen.ProxyClient
import com.mivator.familytree.ui.screens.CopyUserIdAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Its Application comes from FamilyArchiveApp.instance rather than from the factory, so only the
 * repository has to be passed in, which is what MainViewModelFactory does.
 */
class MainViewModel(val repository: FamilyRepository) : AndroidViewModel(FamilyArchiveApp.instance) {

    /**
     * init reads lastFamilyIdFlow and hasInitializedDemoFlow from it once and collects userFlow
     * while the view model lives.
     */
    val userPreferences = UserPreferences(getApplication<Application>())
    private val diamondManager = FamilyArchiveApp.instance.diamondManager

    /**
     * The underscored flows are public, so any code holding this view model can write them; the
     * unprefixed property beside each is its read-only view for the UI. Setting the same text
     * again while it is still set emits nothing, because StateFlow skips equal values.
     */
    val _toastMessage = MutableStateFlow<String?>(null)
    val toastMessage: StateFlow<String?> = _toastMessage

    /**
     * Null means no family is selected; init, switchFamily, loadDemoFamily and deleteFamily write
     * it.
     */
    val _currentFamilyId = MutableStateFlow<String?>(null)
    val currentFamilyId: StateFlow<String?> = _currentFamilyId
    val families: Flow<List<Family>> = repository.getAllFamilies()
    /**
     * Shared eagerly so allFamilies.value is usable at once; it reads as an empty list until the
     * repository's first emission.
     */
    val allFamilies: StateFlow<List<Family>> = families.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val allRelationships: Flow<List<Relationship>> = repository.getAllRelationships()
    /**
     * Recomputed by PersonsCoroutine whenever either the selected family id or the repository's
     * full person list emits; starts as an empty list and stays hot for the view model's lifetime.
     */
    val persons: StateFlow<List<PersonCard>> = combine(currentFamilyId, repository.getAllPersons(), PersonsCoroutine()::invoke)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val _currentUser = MutableStateFlow<User?>(null)
    val currentUser: StateFlow<User?> = _currentUser
    /**
     * Both come straight from diamondManager; this class only asks it to refetch or deduct.
     */
    val diamondBalance: StateFlow<Int> = diamondManager.diamondBalance
    val isLowBalance: StateFlow<Boolean> = diamondManager.isLowBalance

    /**
     * Set true after a successful sync and reset by switchFamily, since it describes the selected
     * family.
     */
    val _hasSyncedData = MutableStateFlow(false)
    val hasSyncedData: StateFlow<Boolean> = _hasSyncedData
    /**
     * Raised by startBackgroundSync and syncFamilyData; onSyncComplete lowers it after a
     * background sync.
     */
    val _isSyncing = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = _isSyncing

    val _chronicleEvents = MutableStateFlow<List<ChronicleEvent>>(emptyList())
    /**
     * Writes go to _chronicleEvents; the UI reads this flow derived from it, which starts empty.
     */
    val chronicleEvents: StateFlow<List<ChronicleEvent>> = SortedChronicleEventsFlow(_chronicleEvents)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * The next 1-based server page to request; refreshChronicleEvents resets it to 1 and each
     * successful loadChronicleEvents moves it up by one.
     */
    val _chroniclePage = MutableStateFlow(1)
    val _chronicleHasMore = MutableStateFlow(false)
    val chronicleHasMore: StateFlow<Boolean> = _chronicleHasMore
    /**
     * Provisionally the local event count, then the server's pagination totalCount once a page
     * arrives.
     */
    val _chronicleTotalCount = MutableStateFlow(0)
    val chronicleTotalCount: StateFlow<Int> = _chronicleTotalCount
    val _isCompilingChronicle = MutableStateFlow(false)
    val isCompilingChronicle: StateFlow<Boolean> = _isCompilingChronicle
    /**
     * Non-null only while exportChronicleImage runs; its finally block puts it back to null.
     */
    val _chronicleExportProgress = MutableStateFlow<Pair<Int, String>?>(null)
    val chronicleExportProgress: StateFlow<Pair<Int, String>?> = _chronicleExportProgress

    /**
     * Emptied at the start of each guardian turn.
     */
    val _guardianResponseText = MutableStateFlow("")
    val _guardianMessages = MutableStateFlow<List<GuardianMessage>>(emptyList())
    val guardianMessages: StateFlow<List<GuardianMessage>> = _guardianMessages
    /**
     * Starts true and is set back to true whenever openGuardian clears the conversation.
     */
    val _hasMoreGuardianMessages = MutableStateFlow(true)
    val hasMoreGuardianMessages: StateFlow<Boolean> = _hasMoreGuardianMessages

    val _cloudBackups = MutableStateFlow<List<BackupRecord>>(emptyList())
    val cloudBackups: StateFlow<List<BackupRecord>> = _cloudBackups

    /**
     * Non-null while the duplicate-name dialog is open; holds the clashing names, each once.
     */
    val _showImportDuplicateDialog = MutableStateFlow<List<String>?>(null)
    val showImportDuplicateDialog: StateFlow<List<String>?> = _showImportDuplicateDialog
    /**
     * Set when the duplicate check stops a single import, holding the capture data and the
     * createNewFamily flag; onImportDuplicateDecision or cancelImportDuplicateDialog clears it.
     */
    var pendingImportData: Pair<AiCaptureData, Boolean>? = null
    /**
     * The batch counterpart, cleared by the same two methods.
     */
    var pendingBatchImportData: Pair<List<AiCaptureData>, Boolean>? = null

    /**
     * With one buffer slot and no replay, tryEmit never suspends: with no collector the event is
     * dropped, and while a slow collector still has one event buffered a further tryEmit returns
     * false and that event is lost.
     */
    val _insufficientDiamondsEvent = MutableSharedFlow<InsufficientDiamondsInfo>(extraBufferCapacity = 1)
    val insufficientDiamondsEvent: SharedFlow<InsufficientDiamondsInfo> = _insufficientDiamondsEvent

    /** Opened from the batch and PDF capture notifications (MainActivity.handleIntent). */
    val showBatchResults = MutableStateFlow<List<AiCaptureData>?>(null)
    /**
     * Holds the single PDF capture to show; null when there is none.
     */
    val showPdfResult = MutableStateFlow<AiCaptureData?>(null)

    init {
        // Hands every stored user emission to CurrentUserCollector for as long as the view model
        // lives.
        viewModelScope.launch { userPreferences.userFlow.collect(CurrentUserCollector(this@MainViewModel)) }
        viewModelScope.launch {
            // The last family the user opened is selected again; otherwise the first one listed.
            val lastId = userPreferences.lastFamilyIdFlow.first()
            // Runs after lastId is read and before the family list is read; the demo flag is read
            // once, not followed.
            DemoInitCollector(this@MainViewModel).emit(userPreferences.hasInitializedDemoFlow.first())
            val list = families.first()
            // The awaits above suspend, so a family chosen meanwhile (switchFamily,
            // loadDemoFamily) is kept. Example: lastId b with families [a, b] selects b; if b no
            // longer exists, a is selected; with no families the id stays null.
            if (_currentFamilyId.value == null) {
                _currentFamilyId.value = list.find { it.id == lastId }?.id ?: list.firstOrNull()?.id
            }
        }
        // filterNotNull keeps a cleared selection from reaching the collector, and StateFlow skips
        // a repeat of the same id.
        viewModelScope.launch { currentFamilyId.filterNotNull().collect(CurrentFamilyIdCollector) }
    }

    fun showMessage(message: String) {
        _toastMessage.value = message
    }

    fun clearToast() {
        _toastMessage.value = null
    }

    /**
     * tryEmit lets non-suspending callers raise the event without waiting for a collector.
     */
    fun emitInsufficientDiamonds(info: InsufficientDiamondsInfo) {
        _insufficientDiamondsEvent.tryEmit(info)
    }

    /**
     * The id changes first so persons follows at once, the sync flag is cleared because it
     * belonged to the old family, the choice is saved for the next launch, then the chronicle
     * reloads.
     */
    fun switchFamily(familyId: String) {
        _currentFamilyId.value = familyId
        _hasSyncedData.value = false
        viewModelScope.launch { userPreferences.saveLastFamilyId(familyId) }
        refreshChronicleEvents(familyId)
    }

    fun initParams(deviceUuid: String, userIp: String, appVersion: String, appChannel: String) {
        // Before login the user id passed is null; signIn and logout set ProxyClient.currentUserId
        // on their own.
        ProxyClient.updateCommonParams(_currentUser.value?.id, deviceUuid, userIp, appVersion, appChannel)
    }

    fun refreshDiamondBalance() {
        // Without a signed-in user nothing is fetched, which is why signIn sets _currentUser
        // before calling this.
        val userId = _currentUser.value?.id ?: return
        viewModelScope.launch { diamondManager.fetchBalanceFromServer(userId) }
    }

    fun deductDiamonds(strategy: BillingStrategy, onResult: (BillingResult) -> Unit) {
        val userId = _currentUser.value?.id
        // Without a user the callback runs at once on the caller's thread; otherwise it runs later
        // from viewModelScope with the server's answer.
        if (userId == null) {
            onResult(BillingResult.Error("请先登录"))
            return
        }
        viewModelScope.launch {
            // The strategy's cost and its type's enum name go to the server, which does both the
            // check and the deduction.
            onResult(diamondManager.checkAndDeductFromServer(userId, strategy.cost, strategy.type.name))
        }
    }

    /** vipExpiry comes as epoch milliseconds or as a date text such as "2026-12-31". */
    fun parseVipExpiry(value: JsonElement?): Long? {
        // A missing value or a JSON null gives null.
        if (value == null || value.isJsonNull) return null
        val text = value.asString
        // A numeric text is returned as that number, e.g. "1700000000000". Otherwise the first ten
        // characters are parsed as yyyy-MM-dd in the device's default time zone, so
        // "2026-12-31T10:00" becomes midnight of 2026-12-31; text that still fails gives null.
        return text.toLongOrNull() ?: runCatching {
            java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(text.take(10))?.time
        }.getOrNull()
    }

    /**
     * Called when the background sync finishes; it also ends the isSyncing state that
     * startBackgroundSync raised.
     */
    fun onSyncComplete(personCount: Int) {
        _hasSyncedData.value = true
        _isSyncing.value = false
        // A count of 0 still reports success, with the guardian knowledge-base message instead of
        // a person count.
        _toastMessage.value = if (personCount > 0) "同步完成，已更新 $personCount 位人物信息" else "同步完成，守护者知识库已更新"
    }

    fun refreshChronicleEvents(familyId: String) {
        viewModelScope.launch {
            // Local events are shown first so the list isn't empty during the network call; the
            // page resets to 1 so the load that follows replaces them with the server's first
            // page.
            _chronicleEvents.value = loadLocalChronicleEvents(familyId)
            _chroniclePage.value = 1
            // Provisional until the server's pagination totalCount arrives.
            _chronicleTotalCount.value = _chronicleEvents.value.size
            loadChronicleEvents(familyId)
        }
    }

    suspend fun deleteLifeEventsByPerson(personId: String) {
        repository.deleteLifeEventsByPerson(personId)
    }

    fun loadCloudBackups() {
        // Requires a signed-in user; otherwise nothing happens.
        val user = _currentUser.value ?: return
        viewModelScope.launch { loadCloudBackupsAction(user, this@MainViewModel) }
    }

    fun deleteCloudBackup(backupId: String) {
        val userId = _currentUser.value?.id ?: return
        viewModelScope.launch { DeleteCloudBackupCoroutine(backupId, userId) }
    }

    fun importCloudBackup(backupId: String) {
        val userId = _currentUser.value?.id ?: return
        viewModelScope.launch { ImportCloudBackup(backupId, userId, this@MainViewModel)() }
    }

    // 解析 AI 数据并导入，导入前检查重名
    fun importAiData(data: AiCaptureData, createNewFamily: Boolean) {
        viewModelScope.launch {
            try {
                val aiPersons = data.analysisResult?.persons
                // A null analysisResult, null persons and an empty list all end here with a toast.
                if (aiPersons.isNullOrEmpty()) {
                    _toastMessage.value = "导入失败: 无人物数据"
                    return@launch
                }

                // A new family has no persons yet, so leaving familyId null skips the duplicate
                // check.
                val familyId: String? = if (createNewFamily) null else _currentFamilyId.value
                // Importing into the current family with none selected stops without a message.
                if (!createNewFamily && familyId == null) return@launch

                // 导入前检查同一家族中是否已有同名人物
                if (familyId != null) {
                    // 加载家族中已存在的人
                    val existing = withContext(Dispatchers.IO) { repository.getPersonsByFamilyOnce(familyId) }
                    // Persons without a name are left out of the check.
                    val newNames = aiPersons.mapNotNull { it.name }

                    // Exact, case-sensitive name match. Example: incoming [A, A, B] against stored
                    // [A, C] gives [A, A], shown as [A] after distinct().
                    val duplicates = newNames.filter { nm -> existing.any { it.name == nm } }
                    if (duplicates.isNotEmpty()) {
                        // Kept for onImportDuplicateDecision, which runs the import again with the
                        // user's choice.
                        pendingImportData = data to createNewFamily
                        _showImportDuplicateDialog.value = duplicates.distinct()

                        return@launch
                    }
                }

                executeImportAiData(data, createNewFamily, force = false)
            } catch (e: Exception) {
                // Catches failures from both the lookup and the import, under the duplicate-check
                // message.
                _toastMessage.value = "检查重复失败: ${e.message}"
            }
        }
    }

    /**
     * force=true overwrites persons with clashing names; importAiData passes false when no clash
     * was found.
     */
    suspend fun executeImportAiData(data: AiCaptureData, createNewFamily: Boolean, force: Boolean) {
        importAiDataCoroutine(data, createNewFamily, overwrite = force)
    }

    fun importBatchAiData(dataList: List<AiCaptureData>, createNewFamily: Boolean) {
        viewModelScope.launch { ImportBatchAiData(createNewFamily, this@MainViewModel, dataList)() }
    }

    suspend fun executeBatchImportAiData(dataList: List<AiCaptureData>, createNewFamily: Boolean, skipDuplicates: Boolean) {
        // skipDuplicates is inverted into overwrite: true skips clashing persons, false overwrites
        // them.
        BatchImportAiDataSuspendLambda(dataList, createNewFamily, this, overwrite = !skipDuplicates)()
    }

    /** The duplicate-name dialog's answer: true imports over the same-named persons. */
    fun onImportDuplicateDecision(overwrite: Boolean) {
        // The dialog closes and both pending slots are read and cleared before launching, so a
        // second click finds nothing to import again.
        _showImportDuplicateDialog.value = null
        val single = pendingImportData
        val batch = pendingBatchImportData
        pendingImportData = null
        pendingBatchImportData = null
        viewModelScope.launch {
            // If both a single and a batch import were waiting, the single one runs first in the
            // same coroutine. Example: overwrite=false imports the single one with force=false and
            // the batch with skipDuplicates=true.
            single?.let { executeImportAiData(it.first, it.second, force = overwrite) }
            batch?.let { executeBatchImportAiData(it.first, it.second, skipDuplicates = !overwrite) }
        }
    }

    /**
     * Drops both pending imports without importing anything.
     */
    fun cancelImportDuplicateDialog() {
        _showImportDuplicateDialog.value = null
        pendingImportData = null
        pendingBatchImportData = null
    }

    suspend fun sendVerificationCode(phone: String) {
        val response = ProxyClient.sendSmsCode(phone)
        // Failure surfaces as an exception for the caller to show; a null server message falls
        // back to a generic text.
        if (!response.success) throw Exception(response.message ?: "验证码发送失败")
    }

    /** SMS-code login; a phone the server doesn't know yet registers a new user. */
    suspend fun loginWithCode(phone: String, code: String) {
        val response = ProxyClient.verifySmsCode(phone, code)
        val userId = response.userId
        // Both the success flag and a user id are needed; either one missing throws.
        if (!response.success || userId == null) throw Exception(response.message ?: "登录失败")
        // A null isNewUser counts as a returning user.
        val isNewUser = response.isNewUser == true
        // The display name falls back to the phone number.
        signIn(User(userId, response.name ?: phone, phone = phone, isNewUser = isNewUser))
        if (isNewUser) AnalyticsHelper.onRegister(userId) else AnalyticsHelper.onLogin(userId)
        // Runs after signIn, so _currentUser and ProxyClient.currentUserId are already set.
        LoginWithSmsCodeSuspendLambda(userId, this)()
    }

    suspend fun loginWithPassword(phone: String, password: String) {
        val response = ProxyClient.loginWithPassword(phone, password)
        val userId = response.userId
        if (!response.success || userId == null) throw Exception(response.message ?: "登录失败")
        // Unlike code login, the user is not flagged as new here.
        signIn(User(userId, response.name ?: phone, phone = phone))
        AnalyticsHelper.onLogin(userId, "password")
        LoginWithPasswordSuspendLambda(userId, this)()
    }

    private suspend fun signIn(user: User) {
        // The user is persisted, then set in memory, then given to ProxyClient, and only then is
        // the balance fetched, since refreshDiamondBalance returns early while _currentUser is
        // null.
        userPreferences.saveUser(user)
        _currentUser.value = user
        ProxyClient.currentUserId = user.id
        refreshDiamondBalance()
    }

    suspend fun setPassword(password: String) {
        // Uses the stored phone number, so a user without one cannot set a password.
        val phone = _currentUser.value?.phone ?: throw Exception("请先登录")
        val response = ProxyClient.setPassword(phone, password)
        if (!response.success) throw Exception(response.message ?: "设置密码失败")
    }

    fun logout() {
        // In-memory state and ProxyClient are cleared at once; the stored user is cleared
        // asynchronously afterwards.
        _currentUser.value = null
        ProxyClient.currentUserId = null
        AnalyticsHelper.onLogout()
        viewModelScope.launch { userPreferences.clearUser() }
    }

    fun refreshCurrentUserProfile() {
        val userId = _currentUser.value?.id ?: return
        viewModelScope.launch { refreshCurrentUserProfile(userId) }
    }

    fun updateUserInfo(name: String) {
        val userId = _currentUser.value?.id ?: return
        viewModelScope.launch {
            try {
                val response = ProxyClient.updateUserInfoApi(userId, name)
                // The local name changes only after the server accepts it; copy keeps every other
                // user field.
                if (response.success) {
                    userPreferences.updateUserInfo(name = name)
                    _currentUser.value = _currentUser.value?.copy(name = name)
                    _toastMessage.value = "修改成功"
                } else {
                    _toastMessage.value = response.message ?: "修改失败"
                }
            } catch (e: Exception) {
                _toastMessage.value = "修改失败: ${e.message}"
            }
        }
    }

    private val _profileButtons = MutableStateFlow<ProfileButtonsResponse?>(null)
    val profileButtons: StateFlow<ProfileButtonsResponse?> = _profileButtons

    fun fetchProfileButtons() {
        // Any failure leaves null.
        viewModelScope.launch { _profileButtons.value = runCatching { ProxyClient.service.getProfileButtons() }.getOrNull() }
    }

    fun copyToClipboard(text: String) = CopyUserIdAction(this)(text)

    /** Loads the demo family (the Ming dynasty's Zhu house) over any earlier copy of it. */
    fun loadDemoFamily() {
        viewModelScope.launch {
            // A fixed id, so each call writes the same family, person and relationship ids.
            val familyId = "demo_ming_zhu_family"
            val names = listOf(
                Triple("朱元璋", "男", 1), Triple("马皇后", "女", 1), Triple("朱标", "男", 2),
                Triple("朱棣", "男", 2), Triple("朱允炆", "男", 3), Triple("朱高炽", "男", 3)
            )
            // Ids follow list positions, e.g. index 0 becomes demo_ming_zhu_family_p0; the third
            // Triple value is the generation.
            val persons = names.mapIndexed { i, (name, gender, generation) ->
                PersonCard(id = "${familyId}_p$i", familyId = familyId, name = name, gender = gender, generation = generation)
            }
            // Pairs of list indices, parent first: persons 0 and 1 are parents of 2 and 3, 2 of 4,
            // and 3 of 5.
            val links = listOf(0 to 2, 1 to 2, 0 to 3, 1 to 3, 2 to 4, 3 to 5)
            // Each link gets Relationship's default type, the same one addRelations uses for
            // parent links; the single spouse link, 0 to 1, is added after them with its own
            // s-prefixed id.
            val relationships = links.map { (from, to) ->
                Relationship(id = "${familyId}_r${from}_$to", familyId = familyId, fromPersonId = persons[from].id, toPersonId = persons[to].id)
            } + Relationship(id = "${familyId}_s0_1", familyId = familyId, fromPersonId = persons[0].id, toPersonId = persons[1].id, type = RelationType.SPOUSE)
            // Family first, then persons, then the relationships that point at them.
            repository.upsertFamily(Family(id = familyId, name = "明朝朱氏（演示）", isDemo = true))
            repository.insertAllPersons(persons)
            repository.insertAllRelationships(relationships)
            // The demo is selected only when nothing else is.
            if (_currentFamilyId.value == null) _currentFamilyId.value = familyId
        }
    }

    // ── Families and persons ──

    val isCurrentFamilyDemo: StateFlow<Boolean> = DemoFlow(currentFamily).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun renameFamily(family: Family, name: String) {
        // Flags the family dirty and stamps updatedAt with the current time.
        viewModelScope.launch { repository.updateFamily(family.copy(name = name, updatedAt = System.currentTimeMillis(), isDirty = true)) }
    }

    /** Deleting the current family selects the first one left. */
    fun deleteFamily(familyId: String) {
        viewModelScope.launch {
            repository.deleteFamily(familyId)
            // Only deleting the selected family changes the selection; switchFamily then also
            // resets the sync flag and reloads the chronicle, and with no family left the
            // selection becomes null.
            if (_currentFamilyId.value == familyId) {
                val next = families.first().firstOrNull()?.id
                if (next != null) switchFamily(next) else _currentFamilyId.value = null
            }
        }
    }

    fun deletePerson(personId: String) {
        viewModelScope.launch { repository.deletePerson(personId) }
    }

    fun updatePerson(card: PersonCard) {
        viewModelScope.launch { repository.updatePerson(card) }
    }

    /** Adds a person to the current family with the chosen parents and spouses. */
    fun addPersonManual(
        name: String, gender: String, birthDate: String?, deathDate: String?, generation: Int?, biography: String?,
        alias: String?, notes: String?, fatherId: String?, motherId: String?, spouseIds: List<String>
    ) {
        // With no family selected nothing is added.
        val familyId = _currentFamilyId.value ?: return
        val person = PersonCard(
            familyId = familyId, name = name, gender = gender, generation = generation, birthDate = birthDate,
            deathDate = deathDate, biography = biography, alias = alias, notes = notes, source = "手动录入"
        )
        viewModelScope.launch {
            // The person is stored before the links that reference it.
            repository.addPerson(person)
            addRelations(person, fatherId, motherId, spouseIds)
        }
    }

    /** Saves an edited person; the parents and spouse chosen replace the ones stored. */
    fun savePerson(card: PersonCard, fatherId: String?, motherId: String?, spouseId: String?) {
        viewModelScope.launch {
            repository.updatePerson(card)
            // Removes every parent link into this person (both parents) and every spouse link in
            // either direction, so a null fatherId or motherId leaves that parent unset and only
            // the chosen spouse remains.
            repository.getRelationshipsByFamilyOnce(card.familyId).filter {
                (it.type == RelationType.PARENT_CHILD && it.toPersonId == card.id) ||
                    (it.type == RelationType.SPOUSE && (it.fromPersonId == card.id || it.toPersonId == card.id))
            }.forEach { repository.deleteRelationship(it.id) }
            addRelations(card, fatherId, motherId, listOfNotNull(spouseId))
        }
    }

    /** Batch edit: a null value leaves that field as it is. */
    fun batchEditPersons(ids: Set<String>, generation: Int?, fatherId: String?, motherId: String?, gender: String?) {
        viewModelScope.launch {
            // Only selected ids present in persons.value are edited. Example: generation 5 with
            // gender null sets generation 5 and keeps each gender.
            persons.value.filter { it.id in ids }.forEach { person ->
                repository.updatePerson(person.copy(generation = generation ?: person.generation, gender = gender ?: person.gender))
                // Read once per person, before any deletion below.
                val rels = repository.getRelationshipsByFamilyOnce(person.familyId)
                // A new parent replaces the existing parent of the same gender. Example: a male
                // fatherId removes links from male parents and keeps the mother's link; a parent
                // missing from persons.value has gender null and so matches existing parents that
                // are also missing.
                listOfNotNull(fatherId, motherId).forEach { parentId ->
                    val parentGender = persons.value.find { it.id == parentId }?.gender
                    rels.filter { r ->
                        r.type == RelationType.PARENT_CHILD && r.toPersonId == person.id &&
                            persons.value.find { it.id == r.fromPersonId }?.gender == parentGender
                    }.forEach { repository.deleteRelationship(it.id) }
                }
                // The new parent links are added after the old ones are gone; spouses are
                // untouched.
                addRelations(person, fatherId, motherId, emptyList())
            }
        }
    }

    private suspend fun addRelations(person: PersonCard, fatherId: String?, motherId: String?, spouseIds: List<String>) {
        // Parent links run parent to child; null ids are skipped.
        listOfNotNull(fatherId, motherId).forEach {
            repository.addRelationship(Relationship(familyId = person.familyId, fromPersonId = it, toPersonId = person.id))
        }
        // Spouse links run from this person to the spouse; no existing link is checked for.
        spouseIds.forEach {
            repository.addRelationship(Relationship(familyId = person.familyId, fromPersonId = person.id, toPersonId = it, type = RelationType.SPOUSE))
        }
    }

    fun getPersonPhotos(personId: String): Flow<List<com.mivator.familytree.data.entity.PersonPhoto>> = repository.getPersonPhotos(personId)

    fun addPersonPhoto(personId: String, uri: String) {
        viewModelScope.launch { repository.addPersonPhoto(personId, uri) }
    }

    fun deletePersonPhoto(photo: com.mivator.familytree.data.entity.PersonPhoto) {
        viewModelScope.launch { repository.deletePersonPhoto(photo) }
    }

    // ── Life events and biography ──

    fun getLifeEvents(personId: String): Flow<List<com.mivator.familytree.data.entity.LifeEvent>> = repository.getLifeEvents(personId)

    /** Writes a person's event list to the store: listed events are added or updated, the others deleted. */
    fun updateLifeEvents(personId: String, events: List<com.mivator.familytree.data.entity.LifeEvent>) {
        viewModelScope.launch {
            // Diff by id. Example: stored [a, b], given [b', c] deletes a, updates b only if b' is
            // not equal to it, and adds c.
            val stored = repository.getLifeEventsList(personId)
            stored.filter { old -> events.none { it.id == old.id } }.forEach { repository.deleteLifeEvent(it.id) }
            events.forEach { event ->
                val old = stored.find { it.id == event.id }
                if (old == null) repository.addLifeEvent(event) else if (old != event) repository.updateLifeEvent(event)
            }
        }
    }

    fun addLifeEvent(event: com.mivator.familytree.data.entity.LifeEvent) {
        viewModelScope.launch { repository.addLifeEvent(event) }
    }

    val _isGeneratingLifeEvents = MutableStateFlow(false)
    val isGeneratingLifeEvents: StateFlow<Boolean> = _isGeneratingLifeEvents

    /** Generates the person's life events from the biography; they replace the stored ones. */
    fun generateLifeEvents(person: PersonCard) {
        // Set before launch so the UI shows progress at once; the line after the runCatching block
        // clears it after both success and failure.
        _isGeneratingLifeEvents.value = true
        viewModelScope.launch {
            // A null biography is sent as an empty text.
            runCatching { ProxyClient.service.generateLifeEvents(com.mivator.familytree.service.qwen.GenerateLifeEventsRequest(person.biography.orEmpty())) }
                .onSuccess { response ->
                    if (response.success) {
                        // Each map value is turned to text with toString(); a missing key gives
                        // null, and a missing description gives an empty string.
                        val events = response.lifeEvents.orEmpty().map {
                            com.mivator.familytree.data.entity.LifeEvent(
                                personId = person.id, yearStart = it["yearStart"]?.toString(), yearEnd = it["yearEnd"]?.toString(),
                                eventType = it["eventType"]?.toString(), description = it["description"]?.toString().orEmpty(), content = it["content"]?.toString()
                            )
                        }
                        // Given the whole new list for this person, in line with the rule that it
                        // replaces the stored events.
                        GenerateLifeEventsCoroutine(this@MainViewModel, person.id, events)()
                        // The balance is refetched after a successful generation.
                        refreshDiamondBalance()
                        showMessage("已生成 ${events.size} 条生平经历")
                    } else showMessage(response.message ?: response.error ?: "生成失败")
                }
                .onFailure { showMessage("生成失败：${it.message}") }
            _isGeneratingLifeEvents.value = false
        }
    }

    // ── AI capture ──

    // ── Guardian, sync and chronicle ──

    val _isGuardianTyping = MutableStateFlow(false)
    val isGuardianTyping: StateFlow<Boolean> = _isGuardianTyping
    val _dirtyCount = MutableStateFlow(0)
    val dirtyCount: StateFlow<Int> = _dirtyCount
    val _syncEstimate = MutableStateFlow<SyncEstimate?>(null)
    val syncEstimate: StateFlow<SyncEstimate?> = _syncEstimate
    val _isLoadingChronicle = MutableStateFlow(false)
    val isLoadingChronicle: StateFlow<Boolean> = _isLoadingChronicle

    /** The family's stored conversation (its newest page) and whether its data is on the server. */
    fun openGuardian(familyId: String) {
        // Cleared before loading so another family's messages don't stay on screen.
        _guardianMessages.value = emptyList()
        _hasMoreGuardianMessages.value = true
        viewModelScope.launch {
            LoadMoreGuardianMessagesCoroutine(emptyList(), familyId)
            CheckSyncStatusCoroutine(familyId, this@MainViewModel, NoOpBooleanStringCallback)()
        }
    }

    fun loadMoreGuardianMessages() {
        val familyId = _currentFamilyId.value ?: return
        viewModelScope.launch { LoadMoreGuardianMessagesCoroutine(_guardianMessages.value, familyId) }
    }

    /** The question and an empty answer join the conversation; the answer streams into the latter. */
    fun askGuardian(question: String, familyId: String) {
        // Taken before startGuardianTurn, so the history holds neither the new question nor its
        // empty answer slot.
        val history = guardianHistory()
        startGuardianTurn(question, familyId)
        viewModelScope.launch {
            // Runs on the IO dispatcher; any exception becomes an ERROR: string, so
            // finishGuardianTurn always gets a result.
            val ioJob = async(Dispatchers.IO) {
                try { readGuardianStream(familyId, question, history) } catch (e: Exception) { "ERROR: 网络连接异常，请稍后再试。" }
            }
            // Runs while the read is in progress; the final text comes from await() afterwards.
            pollGuardianResponse(ioJob, familyId)
            finishGuardianTurn(ioJob.await(), familyId)
        }
    }

    fun askGuardianWithAudio(audio: File, familyId: String) {
        val history = guardianHistory()
        // The stored and shown question is a fixed voice-question label, not the audio's content.
        startGuardianTurn("[语音提问]", familyId)
        viewModelScope.launch {
            val result = try {
                // Sent as multipart part "file" with type audio/mp4; familyId and the JSON-encoded
                // history go as plain-text parts.
                val filePart = MultipartBody.Part.createFormData("file", audio.name, audio.asRequestBody("audio/mp4".toMediaType()))
                val response = ProxyClient.service.uploadAudioAndAskGuardian(
                    filePart, familyId.toRequestBody("text/plain".toMediaType()), Gson().toJson(history).toRequestBody("text/plain".toMediaType())
                )
                when {
                    response.success -> response.text ?: ""
                    // Packed into one string that InsufficientDiamondsInfo.parse reads back.
                    // Example: message "low", route "shop", text "Buy" give
                    // INSUFFICIENT_DIAMONDS:low|||shop|||Buy; null parts become empty.
                    response.error_code == "INSUFFICIENT_DIAMONDS" ->
                        "INSUFFICIENT_DIAMONDS:${response.message ?: ""}|||${response.actionRoute ?: ""}|||${response.actionText ?: ""}"
                    else -> "ERROR:${response.message ?: response.error}"
                }
            } catch (e: Exception) {
                "ERROR: 网络连接异常，请稍后再试。"
            }
            finishGuardianTurn(result, familyId)
        }
    }

    /**
     * Keeps the last 10 messages, e.g. 14 messages send the 5th to the 14th, with roles user and
     * assistant.
     */
    private fun guardianHistory(): List<Map<String, String>> =
        _guardianMessages.value.takeLast(10).map { mapOf("role" to if (it.isFromUser) "user" else "assistant", "content" to it.content) }

    private fun startGuardianTurn(question: String, familyId: String) {
        val userMessage = GuardianMessage(question, true)
        // Appends the question and an empty answer slot; the slot being last is what
        // guardianAnswerIndex relies on.
        _guardianMessages.value = _guardianMessages.value + userMessage + GuardianMessage("", false)
        _guardianResponseText.value = ""
        _isGuardianTyping.value = true
        viewModelScope.launch {
            // Only the question is saved here, with the same timestamp as the shown message; the
            // answer is saved in finishGuardianTurn, and only when it succeeds.
            repository.addGuardianMessage(GuardianMessageEntity(familyId = familyId, content = question, isFromUser = true, createdAt = userMessage.timestamp))
        }
    }

    /** Older pages or another family may have changed the list since the turn began; the answer slot is its last message, else -1. */
    internal fun guardianAnswerIndex(list: List<GuardianMessage>, familyId: String) =
        if (familyId == _currentFamilyId.value && list.lastOrNull()?.isFromUser == false) list.lastIndex else -1

    /** The answer is kept; an error shows in its place, a shortfall opens the diamonds dialog. */
    private suspend fun finishGuardianTurn(result: String, familyId: String) {
        // Works on a copy and publishes it once at the end.
        val list = _guardianMessages.value.toMutableList()
        // Example: list [q1, a1, q2, ""] for the current family gives 3; after a family switch, or
        // if the last message is the user's, it gives -1 and no slot is touched.
        val index = guardianAnswerIndex(list, familyId)
        when {
            // The empty slot is removed but the question stays, and the diamonds dialog opens.
            result.startsWith("INSUFFICIENT_DIAMONDS:") -> {
                if (index >= 0) list.removeAt(index)
                emitInsufficientDiamonds(InsufficientDiamondsInfo.parse(result))
            }
            // Errors replace the slot but are never saved to the repository.
            result.startsWith("ERROR:") -> if (index >= 0) list[index] = GuardianMessage(result.removePrefix("ERROR:").trim(), false)
            else -> {
                if (index >= 0) list[index] = GuardianMessage(result, false)
                // Saved under the turn's familyId even when the slot is no longer shown (index
                // -1).
                repository.addGuardianMessage(GuardianMessageEntity(familyId = familyId, content = result, isFromUser = false))
            }
        }
        _guardianMessages.value = list
        // Cleared in every branch, as the last step.
        _isGuardianTyping.value = false
    }

    fun checkSyncStatus(familyId: String?, onResult: (Boolean, String?) -> Unit) {
        // A null familyId returns without ever calling onResult.
        familyId ?: return
        viewModelScope.launch {
            try {
                // Network exceptions go to the failure lambda instead of propagating.
                SyncStatusResultSuspendLambda(onResult, ProxyClient.service.getSyncStatus(familyId))()
            } catch (e: Exception) {
                SyncStatusFailureSuspendLambda(onResult)()
            }
        }
    }

    /** The estimate is null while it runs. */
    fun estimateSyncSize(familyId: String) {
        _syncEstimate.value = null
        viewModelScope.launch {
            // Everything counts changes since the family's last sync timestamp, except chronicle
            // events, which are fetched without it.
            val lastTs = repository.getLastSyncTimestamp(familyId)
            _syncEstimate.value = SyncEstimator.estimate(
                getApplication(),
                repository.getDirtyPersons(familyId, lastTs),
                repository.getDirtyRelationships(familyId, lastTs),
                repository.getDirtyLifeEvents(familyId, lastTs),
                repository.getDirtyMedia(familyId, lastTs),
                repository.getDirtyPersonPhotos(familyId, lastTs),
                repository.getDirtyChronicleEvents(familyId),
                lastTs
            )
        }
    }

    /**
     * Counts persons, relationships, life events and chronicle events; media and photos are not
     * counted here, unlike in estimateSyncSize.
     */
    private suspend fun dirtyStats(familyId: String): DirtyStats {
        val lastTs = repository.getLastSyncTimestamp(familyId)
        return DirtyStats(
            repository.getDirtyPersons(familyId, lastTs).size,
            repository.getDirtyRelationships(familyId, lastTs).size,
            repository.getDirtyLifeEvents(familyId, lastTs).size,
            repository.getDirtyChronicleEvents(familyId).size
        )
    }

    suspend fun updateDirtyCount(familyId: String) {
        _dirtyCount.value = dirtyStats(familyId).total
    }

    /** A large family syncs in FamilySyncService, which broadcasts SYNC_COMPLETE (onSyncComplete). */
    fun startBackgroundSync(familyId: String) {
        // Raised here; onSyncComplete lowers it when the service reports back.
        _isSyncing.value = true
        FamilySyncService.startSync(getApplication(), familyId)
    }

    /** A small family syncs in place, with the service's packing, reporting each step to onProgress. */
    fun syncFamilyData(familyId: String, withCloudBackup: Boolean, onProgress: ((String) -> Unit)?) {
        _isSyncing.value = true
        viewModelScope.launch {
            val notificationId = FamilySyncService.NOTIFICATION_ID
            // A child job for the progress display; the finally block cancels it on every outcome.
            val progressJob = launch { runSyncProgress(notificationId, AiNotificationManager.BatchProgress(100, 0, "准备数据", "同步中")) }
            try {
                if (withCloudBackup) {
                    CloudBackupProgress(onProgress)
                    // uploadCloudBackup catches its own failures and only shows a toast, so a
                    // failed backup does not stop the sync below.
                    uploadCloudBackup(familyId)
                }
                val result = FamilySyncService.syncDelta(getApplication(), familyId) { text, _ -> onProgress?.invoke(text) }
                // A null result means there was nothing new to send.
                if (result == null) {
                    NoNewDataCompletion(onProgress, notificationId)
                } else if (result.first.success) {
                    // Only a successful result marks the family as synced; result.second goes to
                    // the success handler.
                    _hasSyncedData.value = true
                    SyncSuccessCompletion(onProgress, result.second, notificationId)
                } else {
                    SyncFailureCompletion(onProgress, result.first, notificationId)
                }
            } catch (e: Exception) {
                SyncErrorCompletion(onProgress, e)
            } finally {
                progressJob.cancel()
                ResetSyncingState()
                // Runs after any outcome so dirtyCount matches what is still unsent.
                updateDirtyCount(familyId)
            }
        }
    }

    /** Syncs new data first, starts the server's job and polls it until done, failed or timed out. */
    fun compileChronicle(familyId: String) {
        _isCompilingChronicle.value = true
        viewModelScope.launch {
            try {
                // Unsent changes other than chronicle events are synced first; a null sync result
                // counts as nothing to send and the run continues.
                if (dirtyStats(familyId).nonChronicleTotal > 0) {
                    CompileChronicleSyncToast(this@MainViewModel)()
                    val syncResult = FamilySyncService.syncDelta(getApplication(), familyId) { _, _ -> }
                    // A failed sync ends the run here; finally still resets the compiling state.
                    if (syncResult != null && !syncResult.first.success) {
                        _toastMessage.value = "同步失败，请稍后再试"
                        return@launch
                    }
                    CompileChronicleSyncDoneToast(this@MainViewModel)()
                }
                CompileChronicleInProgressToast(this@MainViewModel)()
                // The request carries the family, the user id (null when signed out) and the last
                // sync timestamp.
                val startResponse = ProxyClient.service.compileChronicle(
                    CompileChronicleRequest(familyId, _currentUser.value?.id, repository.getLastSyncTimestamp(familyId))
                )
                val jobId = startResponse.jobId
                // Either a failure flag or a missing jobId ends the run through the start-result
                // handler.
                if (!startResponse.success || jobId == null) {
                    CompileChronicleStartResultHandler(startResponse, this@MainViewModel)()
                    return@launch
                }
                var finalResponse: ChronicleJobStatusResponse? = null
                // Every 3 s for 3 minutes.
                for (attempt in 1..60) {
                    delay(3000)
                    val status = ProxyClient.service.getChronicleJobStatus(jobId)
                    // Any other status keeps the loop polling.
                    if (status.status == "completed" || status.status == "failed") {
                        finalResponse = status
                        break
                    }
                }
                when {
                    finalResponse == null -> CompileChronicleTimeoutToast(this@MainViewModel)()
                    finalResponse.status == "failed" -> CompileChronicleFailureToast(this@MainViewModel, finalResponse)()
                    else -> {
                        // Server events merged with local manual ones, then stored and shown.
                        // Example: server [s1, s2] and local [s2 manual, m1 manual, x not manual]
                        // merge to [s1, s2, m1].
                        val merged = mergeChronicle(finalResponse.data.orEmpty().map { it.toChronicleEvent(familyId) }, loadLocalChronicleEvents(familyId))
                        replaceChronicleEvents(familyId, merged)
                        applyMergedChronicle(merged)
                    }
                }
            } catch (e: Exception) {
                CompileChronicleNetworkErrorToast(this@MainViewModel, e)()
            } finally {
                // Runs on success, failure, timeout and the early returns alike.
                compileChronicleReset()
            }
        }
    }

    /** The server's events, and the manual ones it didn't return. */
    fun mergeChronicle(server: List<ChronicleEvent>, local: List<ChronicleEvent>): List<ChronicleEvent> =
        server + local.filter { event -> event.isManual && server.none { it.id == event.id } }

    /**
     * Maps a server event to the local entity; a type that matches no ChronicleType name exactly
     * falls back to TEXT.
     */
    private fun ChronicleEventResponse.toChronicleEvent(familyId: String) = ChronicleEvent(
        id, familyId, title, summary, timestamp, yearLabel,
        ChronicleType.entries.firstOrNull { it.name == type } ?: ChronicleType.TEXT,
        mediaUrls, relatedPersonIds, createdAt, updatedAt, isManual = isManual
    )

    /** The next page from the server; the first page replaces what is stored. */
    fun loadChronicleEvents(familyId: String) {
        _isLoadingChronicle.value = true
        viewModelScope.launch {
            try {
                // The page is read once at the start and advanced only after a success.
                val page = _chroniclePage.value
                val response = ProxyClient.getChronicleEvents(familyId, page)
                // A response without success changes nothing but the loading flag.
                if (response.success) {
                    val events = response.data.orEmpty().map { it.toChronicleEvent(familyId) }
                    // The first page replaces the stored events; later pages are added to them.
                    saveChronicleEventsAction(page == 1, this@MainViewModel, familyId, events)
                    _chronicleEvents.value = if (page == 1) events else _chronicleEvents.value + events
                    // Missing pagination means no more pages, and the total falls back to the
                    // events held so far.
                    _chronicleHasMore.value = response.pagination?.hasMore == true
                    _chronicleTotalCount.value = response.pagination?.totalCount ?: _chronicleEvents.value.size
                    _chroniclePage.value = page + 1
                }
            } catch (e: Exception) {
                _toastMessage.value = "加载编年史失败: ${e.message}"
            } finally {
                _isLoadingChronicle.value = false
            }
        }
    }

    fun addChronicleEvent(event: ChronicleEvent) {
        viewModelScope.launch { addChronicleEventAction(event, this@MainViewModel) }
    }

    fun editChronicleEvent(event: ChronicleEvent) {
        viewModelScope.launch { updateChronicleEvent(event) }
    }

    fun deleteChronicleEvent(eventId: String) {
        viewModelScope.launch { deleteChronicleEventAction(eventId, this@MainViewModel) }
    }

    /** A long PNG of the chronicle under the app's Pictures folder; the progress goes to chronicleExportProgress. */
    suspend fun exportChronicleImage(familyName: String): File = try {
        // Exports chronicleEvents and persons as they are at the moment of the call.
        ChronicleImageExportService(getApplication()).exportToImage(familyName, chronicleEvents.value, persons.value, ChronicleProgressListener(this)::invoke)
    } finally {
        // Cleared even when the export throws.
        _chronicleExportProgress.value = null
    }

    fun shareChronicleImage(file: File) {
        ChronicleImageExportService(getApplication()).shareImage(file)
    }

    // ── Backups, PDF and account ──

    suspend fun getLifeEventsByFamily(familyId: String) = repository.getLifeEventsByFamily(familyId)

    suspend fun getChronicleEventsByFamily(familyId: String) = repository.getChronicleEventsByFamily(familyId)

    /** A file backup's JSON, imported as a new family under new ids (importBackup). */
    suspend fun importBackupData(jsonData: String) = importBackup(jsonData)

    /** Uploads the family in the file backup's layout to the user's cloud backups. */
    suspend fun uploadCloudBackup(familyId: String) {
        // With no signed-in user nothing happens and no toast is shown.
        val user = _currentUser.value ?: return
        try {
            // Reads the family's current value once; a missing family still uploads, with an empty
            // name.
            val family = repository.getFamilyById(familyId).first()
            // Same layout as a file backup: family, persons, relationships, lifeEvents,
            // chronicleEvents and version "1.1".
            val json = com.google.gson.Gson().toJson(mapOf(
                "family" to family,
                "persons" to repository.getPersonsByFamilyOnce(familyId),
                "relationships" to repository.getRelationshipsByFamilyOnce(familyId),
                "lifeEvents" to getLifeEventsByFamily(familyId),
                "chronicleEvents" to getChronicleEventsByFamily(familyId),
                "version" to "1.1"
            ))
            // Named with the current time in milliseconds, in the cache folder.
            val file = java.io.File(getApplication<Application>().cacheDir, "backup_${System.currentTimeMillis()}.json")
            file.writeText(json)
            // ProxyClient sends its backupType argument as the family name and fileName as the creator.
            val response = try {
                ProxyClient.uploadCloudBackup(file, familyId, user.id, family?.name ?: "", user.name)
            } finally {
                // The temporary file is removed whether the upload returns or throws.
                file.delete()
            }
            _toastMessage.value = if (response.success) "云端备份成功" else "云端备份失败: ${response.message}"
            // A success refreshes the backup list.
            if (response.success) loadCloudBackups()
        } catch (e: Exception) {
            _toastMessage.value = "云端备份失败: ${e.message}"
        }
    }

    /** The server-rendered PDF (exportFamilyPdfSuspend), saved in the cache folder; its error is thrown. */
    suspend fun exportFamilyPdf(
        context: android.content.Context,
        family: Family?,
        persons: List<PersonCard>,
        rels: List<Relationship>,
        pdfStatus: androidx.compose.runtime.MutableState<String>
    ): java.io.File {
        // exportFamilyPdfSuspend reports through Compose state holders, so fresh holders are made
        // here and read after it returns.
        val file = androidx.compose.runtime.mutableStateOf<java.io.File?>(null)
        val error = androidx.compose.runtime.mutableStateOf<String?>(null)
        com.mivator.familytree.ui.screens.exportFamilyPdfSuspend(
            context, androidx.compose.runtime.mutableStateOf(persons), this, androidx.compose.runtime.mutableStateOf(family),
            androidx.compose.runtime.mutableStateOf(rels), pdfStatus, file, error,
            androidx.compose.runtime.mutableStateOf(true), androidx.compose.runtime.mutableStateOf(false)
        )
        // No file means failure, thrown with the reported error text, which may be null.
        return file.value ?: throw Exception(error.value)
    }

    /** FeedbackSubmitAction's rules, request and messages; a success is one that closed its dialog. */
    suspend fun sendFeedback(content: String, contact: String, userId: String): Result<Unit> {
        val dialogOpen = androidx.compose.runtime.mutableStateOf(true)
        // coroutineScope returns only after every coroutine FeedbackSubmitAction launches on it
        // has finished, so dialogOpen is read after submission ends.
        kotlinx.coroutines.coroutineScope {
            com.mivator.familytree.ui.screens.FeedbackSubmitAction(
                this@MainViewModel, this, androidx.compose.runtime.mutableStateOf(content), androidx.compose.runtime.mutableStateOf(false),
                androidx.compose.runtime.mutableStateOf(contact), androidx.compose.runtime.mutableStateOf(_currentUser.value), dialogOpen
            )()
        }
        // A dialog flag still true means the action didn't close it, which counts as not
        // submitted.
        return if (dialogOpen.value) Result.failure(Exception("反馈未提交")) else Result.success(Unit)
    }
}

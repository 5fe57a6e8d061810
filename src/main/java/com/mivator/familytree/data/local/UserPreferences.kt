/*
 * Stores the signed-in user's profile, login state, last visited family id and a demo-data flag in
 * one preferences DataStore named "settings". Each value is exposed as a Flow that emits again
 * whenever the store changes. Each write is a suspend function that runs one atomic edit. saveUser
 * sets the login flag that userFlow and isLoggedInFlow read. clearUser wipes every key.
 */
package com.mivator.familytree.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.mivator.familytree.LoginType
import com.mivator.familytree.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Singleton access to the app-wide preferences DataStore.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "settings",
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
)

class UserPreferences(private val context: Context) {

    // The string names are what is saved on disk, so renaming one makes previously stored values
    // unreadable under the new key.
    companion object {
        val USER_ID = stringPreferencesKey("user_id")
        val USER_NAME = stringPreferencesKey("user_name")
        val USER_AVATAR = stringPreferencesKey("user_avatar")
        val USER_PHONE = stringPreferencesKey("user_phone")
        val LOGIN_TYPE = stringPreferencesKey("login_type")
        val IS_VIP = booleanPreferencesKey("is_vip")
        val VIP_EXPIRY = longPreferencesKey("vip_expiry")
        val IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
        val LAST_FAMILY_ID = stringPreferencesKey("last_family_id")
        val HAS_INITIALIZED_DEMO = booleanPreferencesKey("has_initialized_demo")
    }

    // 是否已初始化过演示数据
    val hasInitializedDemoFlow: Flow<Boolean> = context.dataStore.data.map { preferences ->
        preferences[HAS_INITIALIZED_DEMO] ?: false
    }

    suspend fun setDemoInitialized(initialized: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[HAS_INITIALIZED_DEMO] = initialized
        }
    }

    // 上次访问的家族ID
    val lastFamilyIdFlow: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[LAST_FAMILY_ID]
    }

    suspend fun saveLastFamilyId(familyId: String) {
        context.dataStore.edit { preferences ->
            preferences[LAST_FAMILY_ID] = familyId
        }
    }

    val userFlow: Flow<User?> = context.dataStore.data.map { preferences ->
        if (preferences[IS_LOGGED_IN] == true) {
            // A store marked logged in but holding no id emits null, the same as a logged-out
            // store.
            val id = preferences[USER_ID] ?: return@map null
            val name = preferences[USER_NAME] ?: "用户"
            val avatarUrl = preferences[USER_AVATAR]
            val phone = preferences[USER_PHONE]
            // LoginType.valueOf throws IllegalArgumentException for a stored name that matches no
            // constant, and that exception then ends the collecting flow.
            val loginTypeStr = preferences[LOGIN_TYPE] ?: "PHONE"
            val isVip = preferences[IS_VIP] ?: false
            val vipExpiry = preferences[VIP_EXPIRY]

            User(
                id = id,
                name = name,
                avatarUrl = avatarUrl,
                phone = phone,
                loginType = LoginType.valueOf(loginTypeStr),
                isVip = isVip,
                vipExpiry = vipExpiry
            )
        } else {
            null
        }
    }

    val isLoggedInFlow: Flow<Boolean> = context.dataStore.data.map { preferences ->
        preferences[IS_LOGGED_IN] ?: false
    }

    suspend fun saveUser(user: User) {
        context.dataStore.edit { preferences ->
            preferences[USER_ID] = user.id
            preferences[USER_NAME] = user.name
            // When the value is null, the key is removed so that an avatar from an earlier user
            // does not reappear in userFlow. The let lambda returns Unit, so remove runs only for
            // a null value.
            user.avatarUrl?.let { preferences[USER_AVATAR] = it } ?: preferences.remove(USER_AVATAR)
            user.phone?.let { preferences[USER_PHONE] = it } ?: preferences.remove(USER_PHONE)
            preferences[LOGIN_TYPE] = user.loginType.name
            preferences[IS_VIP] = user.isVip
            user.vipExpiry?.let { preferences[VIP_EXPIRY] = it } ?: preferences.remove(VIP_EXPIRY)
            preferences[IS_LOGGED_IN] = true
        }
    }

    // A null argument means the value is left unchanged, so this method cannot clear an avatar or
    // an expiry that is already stored.
    suspend fun updateUserInfo(
        name: String? = null,
        avatarUrl: String? = null,
        isVip: Boolean? = null,
        vipExpiry: Long? = null
    ) {
        context.dataStore.edit { preferences ->
            name?.let { preferences[USER_NAME] = it }
            avatarUrl?.let { preferences[USER_AVATAR] = it }
            isVip?.let { preferences[IS_VIP] = it }
            // Revoking VIP drops the expiry even if one is passed. For example, isVip=false with
            // vipExpiry=123 leaves no expiry stored. When isVip is null or true, a given vipExpiry
            // is written.
            if (isVip == false) {
                preferences.remove(VIP_EXPIRY)
            } else {
                vipExpiry?.let { preferences[VIP_EXPIRY] = it }
            }
        }
    }

    // This clears every key, not only the user keys, so hasInitializedDemoFlow emits false and
    // lastFamilyIdFlow emits null afterwards.
    suspend fun clearUser() {
        context.dataStore.edit { preferences ->
            preferences.clear()
        }
    }
}

package com.mivator.familytree

// ========== 用户与认证 ==========

/**
 * 用户数据类
 * @param id 用户ID
 * @param name 用户名
 * @param avatarUrl 用户头像URL
 * @param phone 手机号
 * @param loginType 登录类型
 * @param isNewUser 是否为新用户
 * @param isVip 是否为VIP用户
 * @param vipExpiry VIP到期时间
 */
data class User(
    val id: String,
    val name: String,
    val avatarUrl: String? = null,
    val phone: String? = null,
    val loginType: LoginType = LoginType.PHONE,
    val isNewUser: Boolean = false,
    val isVip: Boolean = false,
    val vipExpiry: Long? = null
)

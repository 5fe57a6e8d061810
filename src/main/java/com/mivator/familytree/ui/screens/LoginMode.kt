package com.mivator.familytree.ui.screens

/** 登录方式：短信验证码或密码。 */
enum class LoginMode { SMS_CODE, PASSWORD }

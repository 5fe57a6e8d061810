/*
 * Collects eleven content objects, each wrapped once by y0.a_2 with its own integer key and false,
 * into internal fields. Nine take (j_2, Int); GotItButtonContent in lambda_1 and
 * FinishSetupButtonContent in lambda_11 also take an n1_2 first. The wrappers are built when the
 * object initializes, so each read of a field returns the same instance.
 */
package com.mivator.familytree.ui.screens

import a0.n1_2
import q0.j_2

/**
 * Keys are distinct here and from those in ExtraScreenComposables; lambda_3 wraps
 * BackButtonContent, while ExtraScreenComposables.lambda_2 wraps ReturnButtonContent for the same
 * "返回" text.
 */
object SetupScreenComposables {

    /**
     * “知道了”按钮内容
     */
    internal val lambda_1: (n1_2, j_2, Int) -> Unit = y0.a_2(-1875734982, GotItButtonContent, false)

    /**
     * 空Composable
     */
    internal val lambda_2: (j_2, Int) -> Unit = y0.a_2(579395475, EmptyContent, false)

    /**
     * 返回按钮内容
     */
    internal val lambda_3: (j_2, Int) -> Unit = y0.a_2(36462420, BackButtonContent, false)

    /**
     * Logo图片内容
     */
    internal val lambda_4: (j_2, Int) -> Unit = y0.a_2(-920844047, LogoImageContent, false)

    /**
     * "手机号码" 标签
     */
    internal val lambda_5: (j_2, Int) -> Unit = y0.a_2(-1036948589, PhoneNumberLabel, false)

    /**
     * 用户头像图标内容
     */
    internal val lambda_6: (j_2, Int) -> Unit = y0.a_2(1452515412, UserAvatarIconContent, false)

    /**
     * "验证码" 标签
     */
    internal val lambda_7: (j_2, Int) -> Unit = y0.a_2(-427847884, VerifyCodeLabel, false)

    /**
     * "密码" 标签
     */
    internal val lambda_8: (j_2, Int) -> Unit = y0.a_2(1604647535, PasswordLabel, false)

    /**
     * "设置密码" 标签
     */
    internal val lambda_9: (j_2, Int) -> Unit = y0.a_2(-625130182, SetPasswordLabel, false)

    /**
     * "确认密码" 标签
     */
    internal val lambda_10: (j_2, Int) -> Unit = y0.a_2(854155875, ConfirmPasswordLabel, false)

    /**
     * 完成设置按钮内容
     */
    internal val lambda_11: (n1_2, j_2, Int) -> Unit = y0.a_2(166391588, FinishSetupButtonContent, false)
}

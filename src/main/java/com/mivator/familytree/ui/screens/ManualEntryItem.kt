package com.mivator.familytree.ui.screens

import b0.b_2
import com.mivator.familytree.R
import q0.i1_2
import q0.j_2

/**
 * 手动录入家族成员卡片项。
 */
internal class ManualEntryItem(
    private val showManualEntry: i1_2<Boolean>
) : (b_2, j_2, Int) -> Unit {
    /**
     * 渲染该卡片项。
     */
    override fun invoke(scope: b_2, composer: j_2, changed: Int) {
        // 参数未变化且可跳过时直接跳过
        if ((changed and 0x51) == 0x10 && composer.t()) {
            composer.w()
        } else {
            composer.e(-2092989788)
            var rememberedValue = composer.f()
            // No keys are checked here: the lambda is built once, when the stored value equals
            // j_2.a_2.a, and then reused.
            if (rememberedValue == j_2.a_2.a) {
                // There is no login check, so manual entry opens even for a logged-out user.
                rememberedValue = {
                    ScreenComposableLambdas.setShowManualEntry(this.showManualEntry, true)
                }
                composer.C(rememberedValue)
            }
            val onClick = rememberedValue as Function0<Unit>
            composer.G()
            ScreenComposableLambdas.CaptureMenuCard(R.drawable.file_text_default, "手动录入家族成员", "精确录入家族成员信息", 0L, onClick, composer, 25014, 8)
        }
    }
}

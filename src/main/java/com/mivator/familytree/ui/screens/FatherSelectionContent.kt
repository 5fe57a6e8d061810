/*
 * Composable content that draws a clear button only while a father is selected, and draws nothing
 * when the selected id is null. Tapping the button resets selectedFatherId to null.
 */
package com.mivator.familytree.ui.screens

import n0.j5_2
import q0.i1_2
import q0.j_2

/**
 * 已选父亲的清除按钮内容。
 */
internal class FatherSelectionContent(
    private val selectedFatherId: i1_2<String?>
) : (j_2, Int) -> Unit {
    /**
     * 已选父亲时渲染清除按钮。
     */
    override fun invoke(composer: j_2, changed: Int) {
        // 参数未变化且可跳过时直接跳过
        if ((changed and 0xB) == 2 && composer.t()) {
            composer.w()
        } else if (ScreenComposableLambdas.selectedFatherIdValue(this.selectedFatherId) != null) {
            composer.e(-1306427291)
            // The click lambda is cached in the composition.
            var rememberedValue = composer.f()
            // The lambda is built only on the first pass, when nothing is stored yet, and is
            // reused on every later pass.
            if (rememberedValue == j_2.a_2.a) {
                rememberedValue = {
                    ScreenComposableLambdas.setSelectedFatherId(this.selectedFatherId, null)
                }
                composer.C(rememberedValue)
            }
            val onClick = rememberedValue as Function0<Unit>
            composer.G()
            j5_2.a(onClick, null, false, null, null, ScreenComposableSingletons.lambda_87, composer, 196614, 30)
        }
    }
}

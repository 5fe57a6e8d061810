/*
 * Exposes one shared nj checker whose test passes exactly 0, 1 and 2, so 3 or -1 return false.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nj;

public final class ScriptTypeChecker implements nj {
    public static final ScriptTypeChecker INSTANCE = new ScriptTypeChecker();

    // Accepts only the values 0, 1 and 2.
    @Override
    public final boolean a(int i) {
        return i == 0 || i == 1 || i == 2;
    }
}

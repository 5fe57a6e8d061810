/*
 * Accepts only the integers 0 and 1 through a shared singleton implementing nj.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nj;

public final class ValueRangeChecker implements nj {
    public static final ValueRangeChecker INSTANCE = new ValueRangeChecker();

    @Override
    public final boolean a(int i) {
        return i == 0 || i == 1;
    }
}

/*
 * Wraps RectSpec's default instance for the superclass bj.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.bj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;

public final class OptionWrapper extends bj implements nk {
    // Not usable: always throws.
    public OptionWrapper() {
        super(null);
        throw null;
    }

    /**
     * Ignores i; calling this overload is enough to select RectSpec.
     */
    public OptionWrapper(int i) {
        super(RectSpec.getDefaultInstance());
    }
}

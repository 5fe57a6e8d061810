/*
 * Defines a message type with a q8 rect, a nested TextLineProto, a rotated flag, an s8_2 points
 * field and a bit field. It also keeps a cached initialization byte that o returns for request
 * code 1 and overwrites for unhandled codes. A default instance is made at load and passed to
 * kj.k.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.q8;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s8_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class TextBlockProto extends kj implements nk {
    private static final TextBlockProto DEFAULT_INSTANCE;
    private int bitField;
    /**
     * Starts at 2, outside the 0 and 1 that o later writes, so code 1 returns 2 until a write
     * happens.
     */
    private byte memoizedIsInitialized = 2;
    private q8 rect;
    private TextLineProto line;
    private boolean rotated;
    private s8_2 points;

    static {
        TextBlockProto defaultInstance = new TextBlockProto();
        DEFAULT_INSTANCE = defaultInstance;
        kj.k(TextBlockProto.class, defaultInstance);
    }

    public static TextBlockProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Answers the runtime's per-message requests: initialization state, schema, new instance, builder, default instance.
    @Override
    public final Object o(kj message, int i) {
        int i2 = i - 1;
        if (i2 == 0) {
            return this.memoizedIsInitialized;
        }
        if (i2 != 2) {
            byte b = 0;
            if (i2 == 3) {
                return new TextBlockProto();
            }
            if (i2 == 4) {
                return new ProtoBuilder((HitRegion) null);
            }
            if (i2 != 5) {
                // Codes other than 1, 3, 4, 5 and 6 end here: a non-null message stores 1, a null
                // one leaves 0, and null is returned.
                if (message != null) {
                    b = 1;
                }
                this.memoizedIsInitialized = b;
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        Object[] objArr = {"", "", "", "", ""};
        return new vk(DEFAULT_INSTANCE, "", objArr);
    }
}

/*
 * Defines a message type with an s8_2 box, two ec fields named start and extent, a y2_2 end and a
 * bit field, plus a cached initialization byte. The o method returns that byte for request code 1
 * and, for codes it does not otherwise handle, records whether a message argument was passed. One
 * default instance is created at load and passed to kj.k.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.ec;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.s8_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.y2_2;

public final class TextLineProto extends kj implements nk {
    private static final TextLineProto DEFAULT_INSTANCE;
    private int bitField;
    private s8_2 box;
    private ec start;
    private y2_2 end;
    private ec extent;
    /**
     * Starts at 2, so request code 1 returns 2 until an unhandled code writes 0 or 1.
     */
    private byte memoizedIsInitialized = 2;

    static {
        TextLineProto defaultInstance = new TextLineProto();
        DEFAULT_INSTANCE = defaultInstance;
        kj.k(TextLineProto.class, defaultInstance);
    }

    public static TextLineProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Answers the runtime's per-message requests: initialization state, schema, new instance, builder, default instance.
    @Override
    public final Object o(kj message, int i) {
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            // For example, code 2 with a null message stores 0 and returns null.
                            this.memoizedIsInitialized = message == null ? (byte) 0 : (byte) 1;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoBuilder((LineSpec) null);
                }
                return new TextLineProto();
            }
            Object[] objArr = {"", "", "", "", ""};
            return new vk(DEFAULT_INSTANCE, "", objArr);
        }
        return this.memoizedIsInitialized;
    }
}

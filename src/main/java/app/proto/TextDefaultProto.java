/*
 * Defines a message type with an rj items field starting at uk.d, a long timestamp that starts at
 * zero, and an int bit field. A single default instance is created at class load and passed to
 * kj.k. The o method answers request codes with that instance, a new TextDefaultProto, an eo
 * builder or a vk.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.eo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.rj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.uk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;
import app.common.TextFormatter;

public final class TextDefaultProto extends kj implements nk {
    private static final TextDefaultProto DEFAULT_INSTANCE;
    private int bitField;
    private rj items = uk.d;
    private long timestamp;

    static {
        TextDefaultProto defaultInstance = new TextDefaultProto();
        DEFAULT_INSTANCE = defaultInstance;
        kj.k(TextDefaultProto.class, defaultInstance);
    }

    public static TextDefaultProto getDefaultInstance() {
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
                        return i2 != 5 ? null : DEFAULT_INSTANCE;
                    }
                    // The builder is an eo given a null TextFormatter, the same eo type
                    // ModelMessage builds with a null bo.
                    return new eo((TextFormatter) null);
                }
                return new TextDefaultProto();
            }
            Object[] objArr = {"", "", ""};
            return new vk(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }
}

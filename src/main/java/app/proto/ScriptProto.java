/*
 * Defines a message type with a boolean active flag, a string name that starts empty, and an int
 * bit field. One default instance is created on class load, passed to kj.k and returned by
 * getDefaultInstance. Its o method replies to request codes 1, 3, 4, 5 and 6 and returns null for
 * any other.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.gn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class ScriptProto extends kj implements nk {
    private static final ScriptProto DEFAULT_INSTANCE;
    private int bitField;
    private boolean active;
    private String name = "";

    static {
        ScriptProto defaultInstance = new ScriptProto();
        DEFAULT_INSTANCE = defaultInstance;
        kj.k(ScriptProto.class, defaultInstance);
    }

    public static ScriptProto getDefaultInstance() {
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
                    return new kn((gn) null);
                }
                return new ScriptProto();
            }
            // The array holds three empty strings and is passed, with the default instance and an
            // empty string, to vk.
            Object[] objArr = {"", "", ""};
            return new vk(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }
}

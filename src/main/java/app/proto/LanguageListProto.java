/*
 * Defines a message type whose single nested field holds a LanguageCodeProto, kept alongside an
 * int bit field. A default instance is made at class load, passed to kj.k and shared by
 * getDefaultInstance. The o method follows LanguageCodeProto's dispatch except for the builder it
 * creates.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zm;

public final class LanguageListProto extends kj implements nk {
    private static final LanguageListProto DEFAULT_INSTANCE;
    
    private int bitField;
    private LanguageCodeProto languages;

    static {
        LanguageListProto defaultInstance = new LanguageListProto();
        DEFAULT_INSTANCE = defaultInstance;
        kj.k(LanguageListProto.class, defaultInstance);
    }

    public static LanguageListProto getDefaultInstance() {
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
                    // Request code 5 returns a kn made from a null zm, where LanguageCodeProto
                    // returns a ProtoBuilder instead.
                    return new kn((zm) null);
                }
                return new LanguageListProto();
            }
            Object[] objArr = {"", ""};
            return new vk(DEFAULT_INSTANCE, "", objArr);
        }
        // Request code 1 yields the constant 1 whatever the languages field holds.
        return (byte) 1;
    }
}

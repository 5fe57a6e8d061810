/*
 * Defines a message type with a boolean flag, a string key and a bit field. Its o method returns 1
 * for method 1, a vk for method 3, a fresh KeyFlag for method 4, a ResultWrapper for method 5 and
 * the default instance for method 6.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class KeyFlag extends kj implements nk {
    private static final KeyFlag DEFAULT_INSTANCE = new KeyFlag();
    private int bitField0_;
    private boolean flag_;
    /**
     * Starts non-null, so reading key_ on a fresh instance never yields null.
     */
    private String key_ = "";

    static {
        kj.k(KeyFlag.class, DEFAULT_INSTANCE);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj
    public final Object o(kj message, int method) {
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            return null;
                        }
                        return KeyFlag.DEFAULT_INSTANCE;
                    }
                    // The ExtraData-typed null selects the ResultWrapper constructor that wraps
                    // KeyFlag's own default instance.
                    return new ResultWrapper((ExtraData) null);
                }
                return new KeyFlag();
            }
            Object[] objects = {"", "", ""};
            KeyFlag defaultInstance = KeyFlag.DEFAULT_INSTANCE;
            return new vk(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

    public static KeyFlag getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

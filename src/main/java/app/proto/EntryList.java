/*
 * Defines a message type holding one rj list, entries_, using the same o dispatch as its sibling
 * types. Method 1 always reports 1, method 3 yields a vk whose table names SessionTiming, method 4
 * a fresh EntryList, method 5 an eo, and method 6 the shared default.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.eo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.rj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.uk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class EntryList extends kj implements nk {
    private static final EntryList DEFAULT_INSTANCE = new EntryList();
    /**
     * Starts as the shared uk.d object, so a new EntryList and the default instance begin with the
     * same list reference.
     */
    private rj entries_ = uk.d;

    static {
        kj.k(EntryList.class, DEFAULT_INSTANCE);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj
    public final Object o(kj message, int method) {
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            // Covers method 2 and any value outside 1 to 6. Unlike
                            // DetectionResult, nothing is recorded here.
                            return null;
                        }
                        return EntryList.DEFAULT_INSTANCE;
                    }
                    return new eo(8, 0);
                }
                return new EntryList();
            }
            Object[] objects = {"", SessionTiming.class};
            EntryList defaultInstance = EntryList.DEFAULT_INSTANCE;
            return new vk(defaultInstance, "", objects);
        }
        // Fixed at 1 because this type keeps no initialization byte to consult.
        return (byte) 1;
    }

    public static EntryList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

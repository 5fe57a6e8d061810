/*
 * Defines a message type holding a label plus a value_ slot paired with valueCase_, answering the
 * shared numbered o requests. Method 1 returns 1, method 3 a vk whose table names EntryList,
 * method 4 a fresh LabeledValue, method 5 a kn, and method 6 the default instance.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.wm;

public final class LabeledValue extends kj implements nk {
    private static final LabeledValue DEFAULT_INSTANCE = new LabeledValue();
    private int bitField0_;
    private Object value_;
    /**
     * Starts at 0 while value_ is still null.
     */
    private int valueCase_ = 0;
    private String label_ = "";

    static {
        kj.k(LabeledValue.class, DEFAULT_INSTANCE);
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
                        return LabeledValue.DEFAULT_INSTANCE;
                    }
                    // The wm-typed null picks the kn constructor by parameter type.
                    return new kn((wm) null);
                }
                return new LabeledValue();
            }
            // EntryList is the only class named here, so LabeledValue leads to EntryList and,
            // through EntryList, to SessionTiming.
            Object[] objects = {"", "", "", "", EntryList.class};
            LabeledValue defaultInstance = LabeledValue.DEFAULT_INSTANCE;
            return new vk(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

    public static LabeledValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

/*
 * Defines a message type holding one payload_ slot whose kind is tracked by payloadCase_. Its o
 * method returns 1 for method 1, a vk whose table names ActionRecord and TextDefaultProto for
 * method 3, a new StateHolder for method 4, an eo for method 5, and the default instance for
 * method 6.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.eo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;
import common.GlyphInfo;

public final class StateHolder extends kj implements nk {
    private static final StateHolder DEFAULT_INSTANCE = new StateHolder();
    private Object payload_;
    /**
     * Starts at 0 while payload_ is still null.
     */
    private int payloadCase_ = 0;

    static {
        kj.k(StateHolder.class, DEFAULT_INSTANCE);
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
                        return StateHolder.DEFAULT_INSTANCE;
                    }
                    // Casting null to GlyphInfo, from the common package, selects the eo
                    // constructor by parameter type.
                    return new eo((GlyphInfo) null);
                }
                return new StateHolder();
            }
            // Names two classes, ActionRecord and TextDefaultProto, unlike the single-class tables
            // of the list types.
            Object[] objects = {"", "", ActionRecord.class, TextDefaultProto.class};
            StateHolder defaultInstance = StateHolder.DEFAULT_INSTANCE;
            return new vk(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

    public static StateHolder getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

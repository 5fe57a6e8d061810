/*
 * Defines a message type with one field, models, of type rj, set from uk.d for every new instance.
 * The class keeps one default instance created at load time and passed to kj.k. Its o method
 * answers integer request codes with that instance, a new ModelMessage, an eo builder or a vk
 * built from the default.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.bo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.eo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.rj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.uk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class ModelMessage extends kj implements nk {
    private static final ModelMessage DEFAULT_INSTANCE;
    private rj models = uk.d;

    static {
        ModelMessage defaultInstance = new ModelMessage();
        DEFAULT_INSTANCE = defaultInstance;
        kj.k(ModelMessage.class, defaultInstance);
    }

    public static ModelMessage getDefaultInstance() {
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
                    return new eo((bo) null);
                }
                return new ModelMessage();
            }
            // Unlike the string-only arrays in the other classes here, this array carries
            // ModelEntry.class next to an empty string.
            Object[] objArr = {"", ModelEntry.class};
            return new vk(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }
}

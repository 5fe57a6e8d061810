/*
 * Message type holding an untyped payload, an ec metadata field and an int state, with one default
 * instance registered with kj as the class loads. o uses the same request codes as the other
 * messages, with u8_2 and d4_2 in its descriptor array.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.an;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.d4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.ec;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.u8_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class ProtoObjectMessage extends kj implements nk {
    private static final ProtoObjectMessage DEFAULT_INSTANCE;
    private int bitField;
    private Object payload;
    private ec payloadMeta;
    private int state;

    // Returns the object requested by the given operation code.
    @Override
    public final Object o(kj other, int operation) {
        // Code 5 yields a new kn, while code 2 and codes outside 1 to 6 return null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", u8_2.class, d4_2.class};
                return new vk(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoObjectMessage();
            case 4:
                // The cast to an fixes which kn constructor the null argument binds to.
                return new kn((an) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoObjectMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // With no constructor declared, the default instance starts with a null payload and zero
        // state and bitField.
        ProtoObjectMessage instance = new ProtoObjectMessage();
        DEFAULT_INSTANCE = instance;
        kj.k(ProtoObjectMessage.class, instance);
    }
}

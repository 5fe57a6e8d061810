/*
 * Message type with two int fields that default to 1 and 5. It shares one default instance, which
 * is registered with kj when the class loads. o answers numbered requests with a marker byte, a vk
 * built over the default instance, a fresh instance, a builder or the default instance.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class ProtoIntMessage extends kj implements nk {
    private static final ProtoIntMessage DEFAULT_INSTANCE;
    private int bitField;
    private int firstValue;
    private int secondValue;

    // Returns the object requested by the given operation code.
    @Override
    public final Object o(kj other, int operation) {
        // Subtracting one maps code 1 to case 0 and codes 3 to 6 to cases 2 to 5, so code 2, codes
        // below 1 and codes above 6 return null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", IntFieldVerifier.INSTANCE, ""};
                return new vk(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoIntMessage();
            case 4:
                return new ProtoIntMessageBuilder((ConstructorMarker) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoIntMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ProtoIntMessage instance = new ProtoIntMessage();
        DEFAULT_INSTANCE = instance;
        kj.k(ProtoIntMessage.class, instance);
    }

    public ProtoIntMessage() {
        this.firstValue = 1;
        this.secondValue = 5;
    }
}

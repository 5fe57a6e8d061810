/*
 * Defines a message type with a title and a list that refers to SizedLabel, sharing one default
 * instance through getDefaultInstance. The kn type argument on kj matches the object that request
 * 5 creates.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.rj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.uk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class NamedListMessage extends kj<NamedListMessage, kn> implements nk {
    private static final NamedListMessage DEFAULT_INSTANCE = new NamedListMessage();
    private int bitField;
    private String title_ = "";
    /**
     * Every new instance starts with the shared uk.d value rather than a list object of its own.
     */
    private rj items_ = uk.d;

    static {
        kj.k(NamedListMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object o(kj other, int method) {
        // Dispatch on the operation requested by the message runtime.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The four-entry array carries SizedLabel.class alongside the strings.
                return new vk(DEFAULT_INSTANCE, "",
                        new Object[]{"", "", SizedLabel.class, ""});
            case 3:
                return new NamedListMessage();
            case 4:
                return new kn();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Reached for request 2 (2 - 1 = 1) or any number outside 1 and 3 to 6.
                return null;
        }
    }

    public static NamedListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

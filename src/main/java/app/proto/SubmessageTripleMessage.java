/*
 * Defines a message type made of three nested message fields of types x9_2, z9_2 and y9_2 plus a
 * bitfield, sharing one default instance. Its o method maps request numbers to results, e.g. o(x,
 * 6) reaches case 5 and returns that shared instance.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.x9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.xm;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.y9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.z9_2;

public final class SubmessageTripleMessage extends kj implements nk {
    private static final SubmessageTripleMessage DEFAULT_INSTANCE = new SubmessageTripleMessage();
    private int bitField;
    /**
     * All three nested fields start null, since none has an initializer.
     */
    private x9_2 firstSubmessage;
    private z9_2 secondSubmessage;
    private y9_2 thirdSubmessage;

    static {
        kj.k(SubmessageTripleMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object o(kj other, int method) {
        // Dispatch on the operation requested by the message runtime.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new vk(DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", ""});
            case 3:
                return new SubmessageTripleMessage();
            case 4:
                // The xm cast on null selects the kn constructor overload taking that type.
                return new kn((xm) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Null for request 2 and any number outside 1 and 3 to 6.
                return null;
        }
    }

    public static SubmessageTripleMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

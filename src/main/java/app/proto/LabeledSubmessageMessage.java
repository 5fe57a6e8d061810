/*
 * Defines a message type with a name, a flag and two nested message fields, exposing a single
 * default instance. Its o method turns request numbers into results, e.g. o(x, 4) reaches case 3
 * and returns a fresh empty instance.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.en;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.h4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class LabeledSubmessageMessage extends kj implements nk {
    private static final LabeledSubmessageMessage DEFAULT_INSTANCE = new LabeledSubmessageMessage();
    private int bitField;
    private String name_ = "";
    private boolean flag_;
    private h4_2 submessage_;
    private DetailMessage detail_;

    static {
        kj.k(LabeledSubmessageMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object o(kj other, int method) {
        // Dispatch on the operation requested by the message runtime.
        switch (method - 1) {
            case 0:
                // Request 1 always answers 1 here, with no per-instance state consulted.
                return (byte) 1;
            case 2:
                // Builds the field table from the default instance, an empty string and a
                // five-entry array.
                return new vk(DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", ""});
            case 3:
                return new LabeledSubmessageMessage();
            case 4:
                // Casting null to en selects the kn constructor taking that type.
                return new kn((en) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static LabeledSubmessageMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

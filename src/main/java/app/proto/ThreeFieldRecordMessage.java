/*
 * Defines a message type holding a NumberedLabelMessage, an m9_2 value and a count, sharing one
 * default instance. Its field table is where NonNegativeStateVerifier, which accepts only 0 and 1,
 * is handed over.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.m9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class ThreeFieldRecordMessage extends kj implements nk {
    private static final ThreeFieldRecordMessage DEFAULT_INSTANCE = new ThreeFieldRecordMessage();
    private int bitField;
    private NumberedLabelMessage detail_;
    private m9_2 submessage_;
    private int count_;

    static {
        kj.k(ThreeFieldRecordMessage.class, DEFAULT_INSTANCE);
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
                        new Object[]{"", "", NonNegativeStateVerifier.INSTANCE, "", ""});
            case 3:
                return new ThreeFieldRecordMessage();
            case 4:
                // Casting null to Object selects the ResultWrapper constructor taking Object, not
                // the ResultWrapperTag one used by NumberedLabelMessage.
                return new ResultWrapper((Object) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ThreeFieldRecordMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

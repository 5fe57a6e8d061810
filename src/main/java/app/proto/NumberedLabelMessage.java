/*
 * Defines a message type with a label, nested message, count and code, sharing one default
 * instance. Its o method answers request numbers, and request 5 yields a ResultWrapper rather than
 * an eo or kn object.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.h4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class NumberedLabelMessage extends kj implements nk {
    private static final NumberedLabelMessage DEFAULT_INSTANCE = new NumberedLabelMessage();
    private int bitField;
    private String label_ = "";
    private h4_2 submessage_;
    private int count_;
    /**
     * Defaults to 93 rather than 0, so every new instance, the default one included, starts with
     * that code.
     */
    private int code_ = 93;

    static {
        kj.k(NumberedLabelMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object o(kj other, int method) {
        // Dispatch on the operation requested by the message runtime.
        switch (method - 1) {
            case 0:
                // Fixed answer of 1 for request 1.
                return (byte) 1;
            case 2:
                return new vk(DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", ""});
            case 3:
                return new NumberedLabelMessage();
            case 4:
                // The ResultWrapperTag cast on null picks which ResultWrapper constructor runs.
                return new ResultWrapper((ResultWrapperTag) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static NumberedLabelMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

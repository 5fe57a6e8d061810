/*
 * Defines a message type with a name, count, nested message, active flag and level, sharing one
 * default instance. Its o method answers request numbers, and its field table is the only place in
 * this type that refers to ValueRangeChecker.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.eo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.h4_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;
import util.BuilderTag;

public final class NamedSubmessageMessage extends kj implements nk {
    private static final NamedSubmessageMessage DEFAULT_INSTANCE = new NamedSubmessageMessage();
    private int bitField;
    private String name_ = "";
    private int count_;
    private h4_2 submessage_;
    private boolean active_;
    private int level_;

    static {
        // Registers the class with its default instance during class initialization, after the
        // static field above is set.
        kj.k(NamedSubmessageMessage.class, DEFAULT_INSTANCE);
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
                        new Object[]{"", "", "", "", "", "", ValueRangeChecker.INSTANCE});
            case 3:
                return new NamedSubmessageMessage();
            case 4:
                // The BuilderTag cast on null selects the matching eo constructor.
                return new eo((BuilderTag) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static NamedSubmessageMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

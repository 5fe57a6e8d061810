/*
 * Defines a message type with one boolean field and a shared default instance handed to kj.k. Its
 * o method maps each request number to a fixed result, such as a new empty instance or the
 * default.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.eo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;
import util.BooleanHashHelper;

public final class FlagMessage extends kj implements nk {
    private static final FlagMessage DEFAULT_INSTANCE = new FlagMessage();
    private int bitField;
    private boolean enabled;

    static {
        // Runs once at class initialization, after DEFAULT_INSTANCE has been assigned, so kj.k
        // receives a non-null instance.
        kj.k(FlagMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object o(kj other, int method) {
        // Dispatch on the operation requested by the message runtime.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new vk(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new FlagMessage();
            case 4:
                // The cast on null picks which eo constructor overload is called.
                return new eo((BooleanHashHelper) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static FlagMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

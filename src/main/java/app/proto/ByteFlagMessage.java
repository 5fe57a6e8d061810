/*
 * Defines a message type with a shared default instance whose o method answers numbered requests.
 * Unlike the other message types here, it keeps a per-instance byte that the default branch
 * rewrites and request 1 reads back.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.bf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.eo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.rd;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class ByteFlagMessage extends kj implements nk {
    private static final ByteFlagMessage DEFAULT_INSTANCE = new ByteFlagMessage();
    private int bitField;
    private String label_ = "";
    private boolean enabled_;
    private bf payload_;
    private rd submessage_;

    static {
        kj.k(ByteFlagMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object o(kj other, int method) {
        // Dispatch on the operation requested by the message runtime.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return new vk(DEFAULT_INSTANCE, "",
                        new Object[]{"", "", "", "", ""});
            case 3:
                return new ByteFlagMessage();
            case 4:
                return new eo((androidx.activity.b_2) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any request not matched by a case lands here, e.g. method 2 (2 - 1 = 1) or 7. A
                // null other stores 0, a non-null one stores 1, and null is returned.
                memoizedIsInitialized = other == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    /**
     * Starts at 2 for every new instance, so o(x, 1) returns 2 until the default branch has run
     * once.
     */
    private byte memoizedIsInitialized = 2;

    public static ByteFlagMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

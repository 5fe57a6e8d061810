/*
 * Defines a message type carrying a start time and an end time as longs, with a bit field. Its o
 * method returns 1 for method 1, a vk for method 3, a new SessionTiming for method 4, a
 * ResultWrapper for method 5 and the default instance for method 6.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class SessionTiming extends kj implements nk {
    private static final SessionTiming DEFAULT_INSTANCE = new SessionTiming();
    private int bitField0_;
    /**
     * Both times start at 0 in a fresh instance.
     */
    private long startTime_;
    private long endTime_;

    static {
        kj.k(SessionTiming.class, DEFAULT_INSTANCE);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj
    public final Object o(kj message, int method) {
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            return null;
                        }
                        return SessionTiming.DEFAULT_INSTANCE;
                    }
                    // The FrameInfo-typed null selects the ResultWrapper constructor over
                    // SessionTiming's default instance.
                    return new ResultWrapper((FrameInfo) null);
                }
                return new SessionTiming();
            }
            // Three entries, one per instance field of this class.
            Object[] objects = {"", "", ""};
            SessionTiming defaultInstance = SessionTiming.DEFAULT_INSTANCE;
            return new vk(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

    public static SessionTiming getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

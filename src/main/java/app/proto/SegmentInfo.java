/*
 * Defines a message type holding an enabled flag, a name and an rj list of values. It answers the
 * shared numbered o requests: method 1 gives 1, method 3 a vk with a four-entry table, method 4 a
 * new SegmentInfo, method 5 a kn, and method 6 the default instance.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.hn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.rj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.uk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class SegmentInfo extends kj implements nk {
    private static final SegmentInfo DEFAULT_INSTANCE = new SegmentInfo();
    private int bitField0_;
    private boolean enabled_;
    /**
     * Starts non-null, so a fresh instance's name can be read without a null check.
     */
    private String name_ = "";
    /**
     * Starts as the shared uk.d object, like every list field in these types.
     */
    private rj values_ = uk.d;

    static {
        kj.k(SegmentInfo.class, DEFAULT_INSTANCE);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj
    public final Object o(kj message, int method) {
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            // Method 2 and any value outside 1 to 6 return null.
                            return null;
                        }
                        return SegmentInfo.DEFAULT_INSTANCE;
                    }
                    // The hn-typed null picks the kn constructor by parameter type.
                    return new kn((hn) null);
                }
                return new SegmentInfo();
            }
            // Four entries, as many as the instance fields of this class.
            Object[] objects = {"", "", "", ""};
            SegmentInfo defaultInstance = SegmentInfo.DEFAULT_INSTANCE;
            return new vk(defaultInstance,
                    "", objects);
        }
        return (byte) 1;
    }

    public static SegmentInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

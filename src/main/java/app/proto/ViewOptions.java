/*
 * Defines a message type with many display-related fields: booleans, floats, ints, nested ec, ab_2
 * and u8_2 objects, a value_ slot with valueCase_, and an initialization byte. Its o method
 * records that byte for method 2, reports it for method 1, and supplies a vk with a
 * seventeen-entry table naming y2_2 and j9_2 for method 3. It returns a new instance for method 4,
 * a kn for method 5 and the default instance for method 6.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.ab_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.ec;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.j9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.u8_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.y2_2;

public final class ViewOptions extends kj implements nk {
    private static final ViewOptions DEFAULT_INSTANCE = new ViewOptions();
    private int bitField0_;
    private Object value_;
    private boolean enabled_;
    private ec style_;
    private boolean visible_;
    private ab_2 layout_;
    private float scale_;
    private boolean mirrored_;
    private boolean rotated_;
    private boolean cropped_;
    private float threshold_;
    private int count_;
    private u8_2 region_;
    /**
     * Starts at 0 while value_ is still null.
     */
    private int valueCase_ = 0;
    // 2 until the initialization state has been recorded.
    private byte memoizedIsInitialized = 2;
    /**
     * Besides memoizedIsInitialized, the only field given a non-zero starting value.
     */
    private int limit_ = -1;

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because static initializers follow textual
        // order.
        kj.k(ViewOptions.class, DEFAULT_INSTANCE);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj
    public final Object o(kj message, int method) {
        // For example, method 3 gives ordinal 2 and builds the vk, while method 2 gives ordinal 1
        // and records the byte.
        int ordinal = method - 1;
        if (ordinal != 0) {
            int initializedFlag = 1;
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            // Reached for ordinal 1 and for any ordinal outside 0 to 5. A null
                            // message stores 0 and any other stores 1, replacing the starting 2
                            // that method 1 would otherwise report.
                            memoizedIsInitialized = message == null ? (byte) 0 : (byte) initializedFlag;
                            return null;
                        }
                        return ViewOptions.DEFAULT_INSTANCE;
                    }
                    // The Object-typed null picks the kn constructor that takes an Object.
                    return new kn((Object) null);
                }
                return new ViewOptions();
            }
            // Two class entries, y2_2 at index 3 and j9_2 at index 16, sit among the other
            // entries.
            Object[] objects = {"", "", "", y2_2.class, "", "", "", "", "", "", "", "",
                    "", "", "", "", j9_2.class};
            ViewOptions defaultInstance = ViewOptions.DEFAULT_INSTANCE;
            return new vk(defaultInstance,
                    "",
                    objects);
        }
        // Returns 2 until a method 2 call has stored 0 or 1.
        return memoizedIsInitialized;
    }

    public static ViewOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

/*
 * Defines a message type holding an int size and a string title with a bit field, using the shared
 * numbered o dispatch. Method 5 here calls ResultWrapper's no-argument constructor, which is the
 * one built on SizedLabel's default instance.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class SizedLabel extends kj implements nk {
    private static final SizedLabel DEFAULT_INSTANCE = new SizedLabel();
    private int bitField0_;
    private int size_;
    /**
     * Starts non-null for every new instance.
     */
    private String title_ = "";

    static {
        kj.k(SizedLabel.class, DEFAULT_INSTANCE);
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
                        return SizedLabel.DEFAULT_INSTANCE;
                    }
                    // No marker is needed, since the no-argument constructor is the SizedLabel
                    // one.
                    return new ResultWrapper();
                }
                return new SizedLabel();
            }
            Object[] objects = {"", "", ""};
            SizedLabel defaultInstance = SizedLabel.DEFAULT_INSTANCE;
            return new vk(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

    public static SizedLabel getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

/*
 * Defines a message type holding one rj list, segments_, and answering the shared numbered o
 * requests. Method 1 gives 1, method 3 a vk whose table names SegmentInfo, method 4 a new
 * ItemList, method 5 an eo, and method 6 the default instance.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.do_;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.eo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.rj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.uk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class ItemList extends kj implements nk {
    private static final ItemList DEFAULT_INSTANCE = new ItemList();
    /**
     * Begins as the uk.d object itself, the same reference every fresh ItemList starts with.
     */
    private rj segments_ = uk.d;

    static {
        kj.k(ItemList.class, DEFAULT_INSTANCE);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj
    public final Object o(kj message, int method) {
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            // Method 2 and any value outside 1 to 6 fall through every test and
                            // get null.
                            return null;
                        }
                        return ItemList.DEFAULT_INSTANCE;
                    }
                    // The cast to do_ picks the eo constructor by its parameter type.
                    return new eo((do_) null);
                }
                return new ItemList();
            }
            // Names SegmentInfo in the table. The vk receives the shared default instance, not
            // this object.
            Object[] objects = {"", SegmentInfo.class};
            ItemList defaultInstance = ItemList.DEFAULT_INSTANCE;
            return new vk(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

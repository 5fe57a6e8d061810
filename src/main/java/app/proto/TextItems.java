/*
 * Defines a message type with a count, a text string and an rj list of items, using the shared
 * numbered o dispatch with a table naming NamedListMessage. It also offers parseFrom to build an
 * instance from bytes, plus plain getters for the three fields.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.ri;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.rj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.uj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.uk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class TextItems extends kj implements nk {
    private static final TextItems DEFAULT_INSTANCE = new TextItems();
    private int bitField0_;
    private int count_;
    private String text_ = "";
    /**
     * Starts as the shared uk.d reference, so getItems on a fresh instance returns that object.
     */
    private rj items_ = uk.d;

    static {
        kj.k(TextItems.class, DEFAULT_INSTANCE);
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
                        return TextItems.DEFAULT_INSTANCE;
                    }
                    // The ImageSpec-typed null selects the ResultWrapper constructor over
                    // TextItems' default instance.
                    return new ResultWrapper((ImageSpec) null);
                }
                return new TextItems();
            }
            // NamedListMessage is the only class named here, the fifth of five entries.
            Object[] objects = {"", "", "", "", NamedListMessage.class};
            TextItems defaultInstance = TextItems.DEFAULT_INSTANCE;
            return new vk(defaultInstance,
                    "", objects);
        }
        return (byte) 1;
    }

    public static TextItems getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Passes the shared default instance, the bytes and the registry to kj.s, then casts its
     * result to TextItems. Failures surface as the declared uj.
     */
    public static TextItems parseFrom(byte[] bytes, ri registry) throws uj {
        return (TextItems) kj.s(DEFAULT_INSTANCE, bytes, registry);
    }

    /**
     * Returns the stored count, which is 0 until set.
     */
    public final int getCount() {
        return count_;
    }

    /**
     * Returns the stored text, which starts non-null.
     */
    public final String getText() {
        return text_;
    }

    /**
     * Returns the field itself rather than a copy, so callers share the same rj object held here.
     */
    public final rj getItems() {
        return items_;
    }
}

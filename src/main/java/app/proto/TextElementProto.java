/*
 * Defines a message type with nested text, outline, shape and style fields, a count, a visible
 * flag and an Object value whose meaning depends on valueCase. Static setters write a field and
 * raise its bit in bitField, while the boolean getters read either that bit field or the value
 * slot. The o method caches an initialization byte and creates TextBuilder builders.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class TextElementProto extends kj implements nk {
    private static final TextElementProto DEFAULT_INSTANCE;
    private int bitField;
    private Object value;
    private byte memoizedIsInitialized = 2;
    private int count;
    private TextValue text;
    private OutlineProto outline;
    private VectorSpec shape;
    private boolean visible;
    private WordInfo style;
    /**
     * Zero means no value is held; the getters read value only when this is 5 or 6 and then cast
     * it to Boolean.
     */
    private int valueCase = 0;

    static {
        TextElementProto defaultInstance = new TextElementProto();
        DEFAULT_INSTANCE = defaultInstance;
        kj.k(TextElementProto.class, defaultInstance);
    }

    public static TextElementProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Answers the runtime's per-message requests: initialization state, schema, new instance, builder, default instance.
    @Override
    public final Object o(kj message, int i) {
        int i2 = i - 1;
        if (i2 == 0) {
            return this.memoizedIsInitialized;
        }
        if (i2 == 2) {
            Object[] objArr = {"", "", "", "", "", "", "", "", ""};
            return new vk(DEFAULT_INSTANCE, "", objArr);
        } else if (i2 == 3) {
            return new TextElementProto();
        } else {
            if (i2 == 4) {
                return new TextBuilder(0);
            }
            if (i2 != 5) {
                this.memoizedIsInitialized = message != null ? (byte) 1 : (byte) 0;
                return null;
            }
            return DEFAULT_INSTANCE;
        }
    }

    public static void setText(TextElementProto message, TextValue value) {
        message.text = value;
        // Bit 1 marks text as set; after setText then setOutline, bitField is 1 | 8 = 9.
        message.bitField |= 1;
    }

    public static void setOutline(TextElementProto message, OutlineProto value) {
        message.outline = value;
        message.bitField |= 8;
    }

    public static TextBuilder newBuilder() {
        return (TextBuilder) DEFAULT_INSTANCE.q();
    }

    /**
     * Returns the stored Boolean when valueCase is 6 and false otherwise, so a stored false and
     * any other case read alike.
     */
    public final boolean hasBooleanValueTrue() {
        if (this.valueCase == 6) {
            return ((Boolean) this.value).booleanValue();
        }
        return false;
    }

    public final boolean hasBooleanValueFalse() {
        if (this.valueCase == 5) {
            return ((Boolean) this.value).booleanValue();
        }
        return false;
    }

    /**
     * Bit 32 is the only bit read here; a bitField of 9 from the two setters gives 9 & 32 = 0, so
     * this returns false.
     */
    public final boolean hasVisibleFlag() {
        return (this.bitField & 32) != 0;
    }

    public final int getCount() {
        return this.count;
    }
}

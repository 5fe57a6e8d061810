/*
 * Defines a message type gathering eight fields, a vertical flag plus ScriptProto,
 * TimestampedScoreMessage, ItemList, LayoutProto, NodeList, ConfidenceValue and KeyFlag values,
 * with one int bit field. A default instance is created at load, passed to kj.k and shared through
 * getDefaultInstance. The o method builds replies for request codes 1 and 3 to 6.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.ao;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.eo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class TextDetectionResult extends kj implements nk {
    private static final TextDetectionResult DEFAULT_INSTANCE;
    
    private int bitField;
    private boolean isVertical;
    private ScriptProto metadata;
    private TimestampedScoreMessage language;
    private ItemList orientation;
    private LayoutProto layout;
    private NodeList geometry;
    private ConfidenceValue confidence;
    private KeyFlag symbol;

    static {
        TextDetectionResult defaultInstance = new TextDetectionResult();
        DEFAULT_INSTANCE = defaultInstance;
        kj.k(TextDetectionResult.class, defaultInstance);
    }

    public static TextDetectionResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Answers the runtime's per-message requests: initialization state, schema, new instance, builder, default instance.
    @Override
    public final Object o(kj message, int i) {
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        return i2 != 5 ? null : DEFAULT_INSTANCE;
                    }
                    return new eo((ao) null);
                }
                return new TextDetectionResult();
            }
            // The array holds nine empty strings and goes to vk together with the default
            // instance.
            Object[] objArr = {"", "", "", "", "", "", "", "", ""};
            return new vk(DEFAULT_INSTANCE, "", objArr);
        }
        // Code 1 returns 1 regardless of which nested fields are set.
        return (byte) 1;
    }
}

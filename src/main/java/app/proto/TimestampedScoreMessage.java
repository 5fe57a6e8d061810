/*
 * Defines a message type with a long timestamp and a float score, sharing one default instance.
 * Its o method maps request numbers to results, e.g. o(x, 3) reaches case 2 and builds a field
 * table with three entries.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.eo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class TimestampedScoreMessage extends kj implements nk {
    private static final TimestampedScoreMessage DEFAULT_INSTANCE = new TimestampedScoreMessage();
    private int bitField;
    private long timestamp_;
    /**
     * Starts at 0.5 rather than 0, so the default instance carries that score too.
     */
    private float score_ = 0.5F;

    static {
        kj.k(TimestampedScoreMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object o(kj other, int method) {
        // Dispatch on the operation requested by the message runtime.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new vk(DEFAULT_INSTANCE, "",
                        new Object[]{"", "", ""});
            case 3:
                return new TimestampedScoreMessage();
            case 4:
                // Passes int 0, selecting the eo constructor that takes a number rather than a
                // typed null.
                return new eo(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static TimestampedScoreMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

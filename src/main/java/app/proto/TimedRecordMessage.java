/*
 * Defines a message type with two list fields and a count, sharing one default instance. Its o
 * method answers request numbers with a field table naming ec.class, a new instance, an eo object
 * or the default.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.co;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.ec;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.eo;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.rj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.uk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class TimedRecordMessage extends kj implements nk {
    private static final TimedRecordMessage DEFAULT_INSTANCE = new TimedRecordMessage();
    private int bitField;
    private rj firstList_ = uk.d;
    /**
     * Initialized from firstList_, which field initializers running in textual order have already
     * set to uk.d, so both lists start as the same reference. Moving this line above firstList_
     * would leave it null.
     */
    private rj secondList_ = firstList_;
    private int count_;

    static {
        kj.k(TimedRecordMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object o(kj other, int method) {
        // Dispatch on the operation requested by the message runtime.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new vk(DEFAULT_INSTANCE, "",
                        new Object[]{"", "", ec.class, "", ""});
            case 3:
                return new TimedRecordMessage();
            case 4:
                // The co cast on null chooses the eo constructor overload.
                return new eo((co) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static TimedRecordMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

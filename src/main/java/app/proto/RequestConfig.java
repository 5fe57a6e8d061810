/*
 * Defines a message type with a name, nested q8 and je objects, and three rj lists, answering the
 * shared numbered o requests. Method 1 gives 1, method 3 a vk with a seven-entry table, method 4 a
 * new RequestConfig, method 5 a kn, and method 6 the default instance.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.je;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.q8;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.rj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.uk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.ym;

public final class RequestConfig extends kj implements nk {
    private static final RequestConfig DEFAULT_INSTANCE = new RequestConfig();
    private int bitField0_;
    private q8 options_;
    private je settings_;
    private String name_ = "";
    private rj keys_ = uk.d;
    /**
     * Copies keys_ instead of naming uk.d, so values_ and, through the next line, tags_ hold the
     * same uk.d object as keys_. A forward reference to a later field in an initializer would not
     * compile, so keys_ must stay declared first.
     */
    private rj values_ = keys_;
    private rj tags_ = values_;

    static {
        kj.k(RequestConfig.class, DEFAULT_INSTANCE);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj
    public final Object o(kj message, int method) {
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            // Method 2 and any value outside 1 to 6 get null; no initialization
                            // byte is kept.
                            return null;
                        }
                        return RequestConfig.DEFAULT_INSTANCE;
                    }
                    // The ym-typed null selects the kn constructor.
                    return new kn((ym) null);
                }
                return new RequestConfig();
            }
            // Seven entries, as many as the instance fields declared above.
            Object[] objects = {"", "", "", "", "", "", ""};
            RequestConfig defaultInstance = RequestConfig.DEFAULT_INSTANCE;
            return new vk(defaultInstance,
                    "",
                    objects);
        }
        return (byte) 1;
    }

    public static RequestConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

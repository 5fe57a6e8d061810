/*
 * Defines a message type whose single method o serves several requests keyed by an integer.
 * Depending on that integer it reports or records an initialization byte, supplies a vk built from
 * the shared default instance and a seven-entry table, creates a blank DetectionResult, creates a
 * kn, or returns the default instance. The static block passes that default instance to kj.k when
 * the class loads.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.fc;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.jn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.u9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.y2_2;

public final class DetectionResult extends kj implements nk {
    private static final DetectionResult DEFAULT_INSTANCE = new DetectionResult();
    private int bitField0_;
    private int mode_;
    private y2_2 config_;
    private fc source_;
    private u9_2 settings_;
    private LabeledSubmessageMessage labeledMessage_;
    // 2 until the initialization state has been recorded.
    private byte memoizedIsInitialized = 2;

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned here.
        // Moving this block above the field would pass null.
        kj.k(DetectionResult.class, DEFAULT_INSTANCE);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj
    public final Object o(kj message, int method) {
        // Shifts method to a zero-based ordinal. For example, method 3 gives ordinal 2 and returns
        // the vk, while method 1 gives 0 and returns the recorded byte.
        int ordinal = method - 1;
        if (ordinal != 0) {
            int initializedFlag = 1;
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            // Reached for ordinal 1 and for any ordinal outside 0 to 5. A null
                            // message stores 0 and any other stores 1, and method 1 then reports
                            // that byte instead of the starting 2.
                            memoizedIsInitialized = message == null ? (byte) 0 : (byte) initializedFlag;
                            return null;
                        }
                        return DetectionResult.DEFAULT_INSTANCE;
                    }
                    return new kn((jn) null);
                }
                return new DetectionResult();
            }
            // The fifth slot holds the ScriptTypeChecker.INSTANCE object rather than a class.
            Object[] objects = {"", "", "", "", ScriptTypeChecker.INSTANCE, "", ""};
            DetectionResult defaultInstance = DetectionResult.DEFAULT_INSTANCE;
            return new vk(defaultInstance,
                    "",
                    objects);
        }
        return memoizedIsInitialized;
    }

    public static DetectionResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

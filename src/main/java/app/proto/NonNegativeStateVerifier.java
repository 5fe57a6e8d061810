/*
 * Singleton check whose a method accepts only 0 and 1, so a(2) and a(-1) both return false.
 * ThreeFieldRecordMessage places this instance in its field table.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nj;

public final class NonNegativeStateVerifier implements nj {
    public static final NonNegativeStateVerifier INSTANCE = new NonNegativeStateVerifier();

    @Override
    public final boolean a(int number) {
        switch (number) {
            case 0:
                // fall through
            case 1: return true;
            default: return false;
        }
    }
}

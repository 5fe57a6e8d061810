/*
 * Answers whether an int is accepted: the singleton's a method returns true for 0 and 1 and false
 * for every other value.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nj;

public final class BinaryStateVerifier implements nj {
    public static final BinaryStateVerifier INSTANCE = new BinaryStateVerifier();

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

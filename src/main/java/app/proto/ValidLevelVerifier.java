/*
 * Singleton check whose a method returns true for 0, 1 and 2 and false otherwise, e.g. a(3) is
 * false; this is the same accepted set as ExtendedStateVerifier.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nj;

public final class ValidLevelVerifier implements nj {
    public static final ValidLevelVerifier INSTANCE = new ValidLevelVerifier();

    @Override
    public final boolean a(int number) {
        switch (number) {
            case 0:
                // fall through
            case 1:
                // fall through
            case 2: return true;
            default: return false;
        }
    }
}

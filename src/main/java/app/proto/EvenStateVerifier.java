/*
 * Singleton check whose a method accepts only 0 and 2; every other int, 4 and negatives included,
 * yields false.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nj;

public final class EvenStateVerifier implements nj {
    public static final EvenStateVerifier INSTANCE = new EvenStateVerifier();

    @Override
    public final boolean a(int number) {
        switch (number) {
            case 0:
                // fall through
            case 2: return true;
            default: return false;
        }
    }
}

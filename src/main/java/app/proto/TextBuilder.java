/*
 * Builder bound to TextElementProto: its int constructor ignores the argument and hands
 * TextElementProto's default instance to the bj superclass.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.bj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;

public final class TextBuilder extends bj implements nk {
    // Not meant to be used; always fails.
    public TextBuilder() {
        super(null);
        throw null;
    }

    public TextBuilder(int i) {
        super(TextElementProto.getDefaultInstance());
    }
}

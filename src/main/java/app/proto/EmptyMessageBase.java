/*
 * Subclass of gj whose int constructor hands TargetMessage's default instance to the superclass
 * and ignores its argument.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.gj;

public final class EmptyMessageBase extends gj {
    public EmptyMessageBase() {
        super();
        // Not meant to be called.
        throw null;
    }

    public EmptyMessageBase(int i) {
        super(TargetMessage.getDefaultInstance());
    }
}

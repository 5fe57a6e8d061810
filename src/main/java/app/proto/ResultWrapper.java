/*
 * Gives bj a specific default message instance chosen only by which constructor is called. Each
 * parameter type maps to one message type, and no constructor reads its argument, so callers pass
 * a null cast to the marker type. For example, SessionTiming's o passes (FrameInfo) null and gets
 * a wrapper over SessionTiming's default instance.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.bj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;

public final class ResultWrapper extends bj implements nk {
    /**
     * With no argument the wrapper uses SizedLabel, matching what SizedLabel's own o requests.
     */
    public ResultWrapper() {
        super(SizedLabel.getDefaultInstance());
    }

    /**
     * The int value is ignored; only choosing this overload matters.
     */
    public ResultWrapper(int i) {
        super(TextStyle.getDefaultInstance());
    }

    /**
     * An argument statically typed Object, or of any type not listed below, lands here.
     */
    public ResultWrapper(Object marker) {
        super(ThreeFieldRecordMessage.getDefaultInstance());
    }

    public ResultWrapper(HitRegion marker) {
        super(TextBlockProto.getDefaultInstance());
    }

    public ResultWrapper(LineSpec marker) {
        super(TextLineProto.getDefaultInstance());
    }

    /**
     * Reached from KeyFlag's o through an ExtraData-typed null.
     */
    public ResultWrapper(ExtraData marker) {
        super(KeyFlag.getDefaultInstance());
    }

    public ResultWrapper(SettingsBase marker) {
        super(WindowSpec.getDefaultInstance());
    }

    public ResultWrapper(ImageSpec marker) {
        super(TextItems.getDefaultInstance());
    }

    public ResultWrapper(MetaBlock marker) {
        super(WordInfo.getDefaultInstance());
    }

    public ResultWrapper(TokenInfo marker) {
        super(NumberedLabelMessage.getDefaultInstance());
    }

    public ResultWrapper(BoxSpec marker) {
        super(VectorSpec.getDefaultInstance());
    }

    public ResultWrapper(FrameInfo marker) {
        super(SessionTiming.getDefaultInstance());
    }

    public ResultWrapper(TimingSpec marker) {
        super(ProtoIntMessage.getDefaultInstance());
    }

    public ResultWrapper(ColumnSpec marker) {
        super(LanguageCodeProto.getDefaultInstance());
    }
}

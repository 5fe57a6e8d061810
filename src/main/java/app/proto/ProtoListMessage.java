/*
 * Message type with a header and two rj list fields, sharing one default instance that is
 * registered with kj when the class loads. o maps request codes to a marker byte, a vk over the
 * default instance whose descriptor array carries nc and i9_2, a new instance, a kn or the default
 * instance.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.i9_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.in;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.kn;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nc;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.nk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.rj;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.ua_2;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.uk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.vk;

public final class ProtoListMessage extends kj implements nk {
    private static final ProtoListMessage DEFAULT_INSTANCE;
    private int bitField;
    private ua_2 header;
    private rj items;
    private rj extraItems;

    // Returns the object requested by the given operation code.
    @Override
    public final Object o(kj other, int operation) {
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", nc.class, "", i9_2.class};
                return new vk(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoListMessage();
            case 4:
                return new kn((in) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ProtoListMessage instance = new ProtoListMessage();
        // DEFAULT_INSTANCE is assigned before kj.k runs, so getDefaultInstance and request code 6
        // return this object from then on.
        DEFAULT_INSTANCE = instance;
        kj.k(ProtoListMessage.class, instance);
    }

    public ProtoListMessage() {
        // Both lists start as the same uk.d object, because extraItems takes the reference held in
        // items rather than a separate value.
        this.items = uk.d;
        this.extraItems = this.items;
    }
}

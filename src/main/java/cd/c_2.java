package cd;

import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.slots.Slot;

/** A terminated decoro mask with the names the code calls: p() filled, s() unformatted text. */
public final class c_2 extends MaskImpl {
    public c_2(Slot[] slots) {
        super(slots, true);
    }

    public c_2(MaskImpl mask) {
        super(mask);
    }

    public boolean p() {
        return filled();
    }

    public String s() {
        return toUnformattedString();
    }
}

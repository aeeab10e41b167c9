package ad;

import ru.tinkoff.decoro.slots.Slot;

import cd.c_2;

/** decoro's MaskImpl.createTerminated under the name the code uses. */
public final class b_2 {
    private b_2() {
    }

    public static c_2 f(Slot[] slots) {
        return new c_2(slots);
    }
}

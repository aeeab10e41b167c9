package bd;

import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.slots.Slot;

/** decoro's predefined Russian phone number slots under the name the code uses. */
public final class a_2 {
    public static final Slot[] a = PredefinedSlots.RUS_PHONE_NUMBER;

    private a_2() {
    }
}

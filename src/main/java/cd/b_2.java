package cd;

import android.widget.TextView;

import ru.tinkoff.decoro.Mask;
import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;

/** decoro's MaskFormatWatcher with the names the code calls: b() the working mask, c() install. */
public final class b_2 extends MaskFormatWatcher {
    public b_2(MaskImpl mask) {
        super(mask);
    }

    @Override
    public Mask createMask() {
        return new c_2((MaskImpl) getMaskOriginal());
    }

    public Mask b() {
        return getTrueMask();
    }

    public void c(TextView textView, boolean initWithMask) {
        installOn(textView, initWithMask);
    }
}

package layoutbinding;

import android.widget.FrameLayout;

/** View binding of the included partner card l_gruz. */
public final class GruzLayoutBinding {
    public final FrameLayout root;

    public GruzLayoutBinding(FrameLayout root) {
        this.root = root;
    }
}

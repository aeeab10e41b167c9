package layoutbinding;

import android.widget.FrameLayout;

/**
 * View binding of R.layout.l_gruz, the partner app card included in several screens.
 */
public final class GruzLayoutBinding {
    public final FrameLayout root;

    public GruzLayoutBinding(FrameLayout root) {
        this.root = root;
    }

    public FrameLayout getRoot() {
        return root;
    }
}

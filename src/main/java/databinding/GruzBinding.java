/*
 * Groups the partner screen's views under a ScrollView root: two download buttons, an icon and
 * three text views. The constructor stores each argument in a final field and getRoot returns that
 * root, so the set of views cannot change once it is built.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * View binding of R.layout.fragment_gruz; GruzFragment looks its views up itself.
 */
public final class GruzBinding {
    public final ScrollView root;
    public final Button btnDownloadFile;
    public final Button btnDownloadMarket;
    public final ImageView icGruz;
    public final TextView subtitle;
    public final TextView tvDownloadHint;
    public final TextView tvFindApp;

    /**
     * Arguments follow the field order, and both Buttons and the three TextViews sit side by side,
     * so a swapped pair of the same type still compiles but binds the wrong view.
     */
    public GruzBinding(ScrollView root, Button btnDownloadFile, Button btnDownloadMarket, ImageView icGruz,
                       TextView subtitle, TextView tvDownloadHint, TextView tvFindApp) {
        this.root = root;
        this.btnDownloadFile = btnDownloadFile;
        this.btnDownloadMarket = btnDownloadMarket;
        this.icGruz = icGruz;
        this.subtitle = subtitle;
        this.tvDownloadHint = tvDownloadHint;
        this.tvFindApp = tvFindApp;
    }

    public ScrollView getRoot() {
        return root;
    }
}

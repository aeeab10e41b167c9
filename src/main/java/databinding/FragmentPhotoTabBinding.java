/*
 * Holds the photo tab's views: a FrameLayout root, a progress bar, the uploads RecyclerView and
 * three text views, each passed in through the constructor and kept in a final field.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of R.layout.fragment_photo_tab. */
public final class FragmentPhotoTabBinding {
    public final FrameLayout root;
    public final ProgressBar progress;
    public final RecyclerView rvUploads;
    /**
     * Three TextViews share one declaration, and the constructor fills them in the order header,
     * help hint, hint.
     */
    public final TextView tvHeader, tvHelpHint, tvHint;

    public FragmentPhotoTabBinding(FrameLayout root, ProgressBar progress, RecyclerView rvUploads, TextView tvHeader,
            TextView tvHelpHint, TextView tvHint) {
        this.root = root;
        this.progress = progress;
        this.rvUploads = rvUploads;
        this.tvHeader = tvHeader;
        this.tvHelpHint = tvHelpHint;
        this.tvHint = tvHint;
    }
}

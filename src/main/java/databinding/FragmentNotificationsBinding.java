/*
 * Binds the notifications screen views from an inflated root: the gruz layout, a loading bar, the
 * list and an empty-data text. bind casts the root to LinearLayout and resolves each child through
 * Bindings.require, so a missing ID throws NullPointerException with its resource name.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import company.trud.rabota.R;
import layoutbinding.GruzLayoutBinding;

/** View binding of R.layout.fragment_notifications. */
public final class FragmentNotificationsBinding {
    public final LinearLayout root;
    public final GruzLayoutBinding lGruz;
    /**
     * ContentLoadingProgressBar shows and hides with minimum delays, so a short load does not
     * flash the bar.
     */
    public final ContentLoadingProgressBar progress;
    public final RecyclerView recyclerView;
    public final TextView tvEmptyData;

    public FragmentNotificationsBinding(LinearLayout root, GruzLayoutBinding lGruz, ContentLoadingProgressBar progress,
            RecyclerView recyclerView, TextView tvEmptyData) {
        this.root = root;
        this.lGruz = lGruz;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.tvEmptyData = tvEmptyData;
    }

    public static FragmentNotificationsBinding bind(View view) {
        return new FragmentNotificationsBinding((LinearLayout) view,
                new GruzLayoutBinding(Bindings.<FrameLayout>require(view, R.id.l_gruz)),
                Bindings.require(view, R.id.progress), Bindings.require(view, R.id.recycler_view),
                Bindings.require(view, R.id.tv_empty_data));
    }
}

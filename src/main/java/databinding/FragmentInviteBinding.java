/*
 * Groups the views of the invite screen layout: the root layout, a second ConstraintLayout field,
 * the GruzLayoutBinding of the gruz layout, the list and a message text, each in a final field.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import layoutbinding.GruzLayoutBinding;

/** View binding of R.layout.fragment_invite. */
public final class FragmentInviteBinding {
    public final ConstraintLayout rootView, root;
    /**
     * Arrives already built; the constructor looks nothing up.
     */
    public final GruzLayoutBinding lGruz;
    public final RecyclerView rvList;
    public final TextView tvMessage;

    public FragmentInviteBinding(ConstraintLayout rootView, ConstraintLayout root, GruzLayoutBinding lGruz,
            RecyclerView rvList, TextView tvMessage) {
        this.rootView = rootView;
        this.root = root;
        this.lGruz = lGruz;
        this.rvList = rvList;
        this.tvMessage = tvMessage;
    }
}

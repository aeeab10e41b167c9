/*
 * Holds the views of one response card: the MaterialCardView root, a second card, a
 * ConstraintLayout content area, a status icon and four text views. The constructor stores each in
 * a final field, and getRoot hands the root to callers.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;

/** Hand-written view binding of R.layout.card_response: the views that the fragment looks up, in its constructor's order. */
public final class ResponseBinding {
    public final MaterialCardView root;
    /**
     * It has the same type as root, so only its constructor position keeps the two cards apart.
     */
    public final MaterialCardView itemView;
    public final ConstraintLayout content;
    public final ImageView ivStatus;
    public final TextView tvAddress;
    public final TextView tvNumber;
    public final TextView tvStatus;
    public final TextView tvTitle;

    /**
     * Takes eight arguments in field order; the two cards come first and the four TextViews last,
     * in the order address, number, status, title.
     */
    public ResponseBinding(MaterialCardView root, MaterialCardView itemView, ConstraintLayout content, ImageView ivStatus, TextView tvAddress, TextView tvNumber, TextView tvStatus, TextView tvTitle) {
        this.root = root;
        this.itemView = itemView;
        this.content = content;
        this.ivStatus = ivStatus;
        this.tvAddress = tvAddress;
        this.tvNumber = tvNumber;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
    }

    public MaterialCardView getRoot() {
        return root;
    }
}

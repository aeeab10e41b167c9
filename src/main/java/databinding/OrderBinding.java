/*
 * Holds the views of one order card under a MaterialCardView root: two barriers, an inner card and
 * two ConstraintLayouts, image views from ivBank to ivFreeTransfer with four metro icons among
 * them, a selection marker, and text views from tvAddress to tvSummary. The constructor stores
 * each argument in a final field, and getRoot hands the outer card to callers.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;

/** Hand-written view binding of R.layout.card_order: the views that the fragment looks up, in its constructor's order. */
public final class OrderBinding {
    /**
     * The root and cardBackground are both MaterialCardView, so only their position in the
     * constructor tells them apart.
     */
    public final MaterialCardView root;
    public final Barrier barrier;
    public final Barrier barrier1;
    public final MaterialCardView cardBackground;
    public final ConstraintLayout container;
    public final ImageView ivBank;
    public final ImageView ivBrigadier;
    public final ImageView ivCash;
    public final ImageView ivForFemale;
    public final ImageView ivForMale;
    /**
     * The four metro image views are filled from constructor parameters 11 to 14, in number order.
     */
    public final ImageView ivMetro;
    public final ImageView ivMetro2;
    public final ImageView ivMetro3;
    public final ImageView ivMetro4;
    public final ImageView ivFreeTransfer;
    /**
     * It is typed as a plain View, so the layout may hold any view subclass here.
     */
    public final View selectedIcon;
    public final ConstraintLayout shortDescription;
    public final TextView tvAddress;
    public final TextView tvCompany;
    public final TextView tvDescription;
    public final TextView tvMetro;
    public final TextView tvMetro2;
    public final TextView tvMetro3;
    public final TextView tvMetro4;
    public final TextView tvTitle;
    public final TextView tvSummary;

    /**
     * Takes 26 arguments in field order, among them ten ImageViews and nine TextViews, so the
     * compiler cannot catch a swapped pair of the same type and a misordered call binds the wrong
     * view silently.
     */
    public OrderBinding(MaterialCardView root, Barrier barrier, Barrier barrier1, MaterialCardView cardBackground, ConstraintLayout container, ImageView ivBank, ImageView ivBrigadier, ImageView ivCash, ImageView ivForFemale, ImageView ivForMale, ImageView ivMetro, ImageView ivMetro2, ImageView ivMetro3, ImageView ivMetro4, ImageView ivFreeTransfer, View selectedIcon, ConstraintLayout shortDescription, TextView tvAddress, TextView tvCompany, TextView tvDescription, TextView tvMetro, TextView tvMetro2, TextView tvMetro3, TextView tvMetro4, TextView tvTitle, TextView tvSummary) {
        this.root = root;
        this.barrier = barrier;
        this.barrier1 = barrier1;
        this.cardBackground = cardBackground;
        this.container = container;
        this.ivBank = ivBank;
        this.ivBrigadier = ivBrigadier;
        this.ivCash = ivCash;
        this.ivForFemale = ivForFemale;
        this.ivForMale = ivForMale;
        this.ivMetro = ivMetro;
        this.ivMetro2 = ivMetro2;
        this.ivMetro3 = ivMetro3;
        this.ivMetro4 = ivMetro4;
        this.ivFreeTransfer = ivFreeTransfer;
        this.selectedIcon = selectedIcon;
        this.shortDescription = shortDescription;
        this.tvAddress = tvAddress;
        this.tvCompany = tvCompany;
        this.tvDescription = tvDescription;
        this.tvMetro = tvMetro;
        this.tvMetro2 = tvMetro2;
        this.tvMetro3 = tvMetro3;
        this.tvMetro4 = tvMetro4;
        this.tvTitle = tvTitle;
        this.tvSummary = tvSummary;
    }

    /**
     * Returns the outer card, not cardBackground.
     */
    public MaterialCardView getRoot() {
        return root;
    }
}

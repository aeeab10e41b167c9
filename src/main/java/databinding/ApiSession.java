/*
 * Groups the views of the invite card layout so that callers reach them without lookups. Each
 * field is final and is set once by the constructor.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

/** View binding of R.layout.card_invite. */
public final class ApiSession {
    public final MaterialCardView root;
    public final ConstraintLayout cardLayout;
    public final MaterialCardView cardView;
    public final TextView tvPhone, tvReferralName, tvShifts, tvStatus, tvTitleShifts;

    /**
     * Stores its arguments as given, with no check, so a null argument stays null in its field.
     */
    public ApiSession(MaterialCardView root, ConstraintLayout cardLayout, MaterialCardView cardView, TextView tvPhone,
            TextView tvReferralName, TextView tvShifts, TextView tvStatus, TextView tvTitleShifts) {
        this.root = root;
        this.cardLayout = cardLayout;
        this.cardView = cardView;
        this.tvPhone = tvPhone;
        this.tvReferralName = tvReferralName;
        this.tvShifts = tvShifts;
        this.tvStatus = tvStatus;
        this.tvTitleShifts = tvTitleShifts;
    }
}

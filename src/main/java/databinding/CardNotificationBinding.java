/*
 * Groups the views of the notification card layout for callers: the card as root, a check image,
 * and date, description and title texts. The constructor stores each one, without any check, in a
 * final field.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** View binding of R.layout.card_notification. */
public final class CardNotificationBinding {
    public final MaterialCardView rootView;
    public final ImageView ivCheck;
    public final TextView tvDate, tvDescription, tvTitle;

    public CardNotificationBinding(MaterialCardView rootView, ImageView ivCheck, TextView tvDate, TextView tvDescription,
            TextView tvTitle) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.tvDate = tvDate;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }
}

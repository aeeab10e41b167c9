/*
 * Groups the views of the transaction card layout: the card as root and four text views for date,
 * comment, kind and wage. Each one is stored, without any check, in a final field.
 */
package databinding;

import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** View binding of R.layout.card_transaction. */
public final class CardTransactionBinding {
    public final MaterialCardView root;
    public final TextView date, comment, kind, wage;

    public CardTransactionBinding(MaterialCardView root, TextView date, TextView comment, TextView kind, TextView wage) {
        this.root = root;
        this.date = date;
        this.comment = comment;
        this.kind = kind;
        this.wage = wage;
    }
}

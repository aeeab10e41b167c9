/*
 * Holds the payment form's views under a FrameLayout root: a save button, the card number and INN
 * edit fields, their TextInputLayouts, a progress bar, two comment texts and a title. Each view
 * comes in through the constructor and stays fixed in a final field.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of R.layout.payment_fragment. */
public final class PaymentFragmentBinding {
    public final FrameLayout root;
    public final Button btnSave;
    public final TextInputEditText etCardNumber, etInn;
    public final ProgressBar progress;
    /**
     * Despite the tv prefix this is a TextInputLayout, not a TextView, so it offers
     * TextInputLayout calls such as setError.
     */
    public final TextInputLayout tvCardNumber;
    public final TextView tvComment, tvCommentInn;
    /**
     * Like tvCardNumber, this is a TextInputLayout rather than a TextView.
     */
    public final TextInputLayout tvInn;
    public final TextView tvTitle;

    /**
     * Ten arguments in field order, with same-typed pairs next to each other, so a swapped pair
     * compiles unnoticed.
     */
    public PaymentFragmentBinding(FrameLayout root, Button btnSave, TextInputEditText etCardNumber,
            TextInputEditText etInn, ProgressBar progress, TextInputLayout tvCardNumber, TextView tvComment,
            TextView tvCommentInn, TextInputLayout tvInn, TextView tvTitle) {
        this.root = root;
        this.btnSave = btnSave;
        this.etCardNumber = etCardNumber;
        this.etInn = etInn;
        this.progress = progress;
        this.tvCardNumber = tvCardNumber;
        this.tvComment = tvComment;
        this.tvCommentInn = tvCommentInn;
        this.tvInn = tvInn;
        this.tvTitle = tvTitle;
    }
}

/*
 * Holds the registration screen's views under a ScrollView root: a send button, name and phone
 * inputs, a progress bar and two texts, all passed to the constructor and kept in final fields.
 */
package databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/** View binding of R.layout.fragment_registration. */
public final class RegistrationBinding {
    public final ScrollView root;
    public final Button bSend;
    /**
     * Both inputs are AppCompatAutoCompleteTextViews, so each can show suggestions from an adapter
     * and is not a plain EditText.
     */
    public final AppCompatAutoCompleteTextView etName, etPhone;
    public final ProgressBar progress;
    public final TextView tvDescription, tvName;

    /**
     * Arguments follow the field order, and etName comes before etPhone.
     */
    public RegistrationBinding(ScrollView root, Button bSend, AppCompatAutoCompleteTextView etName,
            AppCompatAutoCompleteTextView etPhone, ProgressBar progress, TextView tvDescription, TextView tvName) {
        this.root = root;
        this.bSend = bSend;
        this.etName = etName;
        this.etPhone = etPhone;
        this.progress = progress;
        this.tvDescription = tvDescription;
        this.tvName = tvName;
    }
}

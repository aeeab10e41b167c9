/*
 * Groups the views of the passport tab layout: a save button, seven text fields for the passport
 * data, the TextInputLayout around each field, a content group, a progress bar and four plain
 * texts. The constructor only stores the views it receives, one final field each, with no lookup
 * or check. Each TextInputLayout field has a tv prefix but holds the layout rather than a
 * TextView. An error or hint for a field is therefore set on its tv layout, while its text is read
 * from the et field.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of R.layout.fragment_passport_tab. */
public final class FragmentPassportTabBinding {
    public final FrameLayout root;
    public final Button btnSave;
    public final TextInputEditText etAddress, etBirthplace, etCode, etDate, etIssued, etNumber, etSeries;
    /**
     * A ConstraintLayout Group passes its visibility to every view it references, so one call can
     * hide the whole form.
     */
    public final Group gContent;
    public final ProgressBar progress;
    public final TextInputLayout tvAddress, tvBirthplace, tvCode, tvDate;
    public final TextView tvHeader, tvHelpHint;
    public final TextInputLayout tvIssued, tvNumber, tvSeries;
    public final TextView tvUnavailability, tvWarning;

    public FragmentPassportTabBinding(FrameLayout root, Button btnSave, TextInputEditText etAddress,
            TextInputEditText etBirthplace, TextInputEditText etCode, TextInputEditText etDate,
            TextInputEditText etIssued, TextInputEditText etNumber, TextInputEditText etSeries, Group gContent,
            ProgressBar progress, TextInputLayout tvAddress, TextInputLayout tvBirthplace, TextInputLayout tvCode,
            TextInputLayout tvDate, TextView tvHeader, TextView tvHelpHint, TextInputLayout tvIssued,
            TextInputLayout tvNumber, TextInputLayout tvSeries, TextView tvUnavailability, TextView tvWarning) {
        this.root = root;
        this.btnSave = btnSave;
        this.etAddress = etAddress;
        this.etBirthplace = etBirthplace;
        this.etCode = etCode;
        this.etDate = etDate;
        this.etIssued = etIssued;
        this.etNumber = etNumber;
        this.etSeries = etSeries;
        this.gContent = gContent;
        this.progress = progress;
        this.tvAddress = tvAddress;
        this.tvBirthplace = tvBirthplace;
        this.tvCode = tvCode;
        this.tvDate = tvDate;
        this.tvHeader = tvHeader;
        this.tvHelpHint = tvHelpHint;
        this.tvIssued = tvIssued;
        this.tvNumber = tvNumber;
        this.tvSeries = tvSeries;
        this.tvUnavailability = tvUnavailability;
        this.tvWarning = tvWarning;
    }
}

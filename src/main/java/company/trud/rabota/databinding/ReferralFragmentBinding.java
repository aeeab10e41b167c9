/*
 * Holds references to the views of the referral form, built once per root by bind through the
 * private constructor. Ids map to fields as b_send to bSend, or status_selfregistration_hint to
 * statusSelfregistrationHint.
 */
package company.trud.rabota.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import company.trud.rabota.R;

import static databinding.Bindings.require;

/** View binding of R.layout.referral_fragment. */
public final class ReferralFragmentBinding {
    public final ConstraintLayout root;
    public final Button bSend;
    public final TextView codeHint, codeTitle;
    public final EditText codeView, etName, etPhone;
    /**
     * A ConstraintLayout Group: its visibility applies to every view it references, so several
     * views can be shown or hidden in one call.
     */
    public final Group gShifts;
    public final ProgressBar progress;
    public final TextView shiftsCount, shiftsDate, statusSelfregistrationHint, statusView;

    private ReferralFragmentBinding(View view) {
        // Throws ClassCastException if view is not a ConstraintLayout, so bind needs the layout's
        // root.
        root = (ConstraintLayout) view;
        bSend = require(view, R.id.b_send);
        codeHint = require(view, R.id.code_hint);
        codeTitle = require(view, R.id.code_title);
        // codeView is an editable field, unlike the code hint and code title, which are plain text
        // views.
        codeView = require(view, R.id.code_view);
        etName = require(view, R.id.et_name);
        etPhone = require(view, R.id.et_phone);
        gShifts = require(view, R.id.g_shifts);
        progress = require(view, R.id.progress);
        shiftsCount = require(view, R.id.shifts_count);
        shiftsDate = require(view, R.id.shifts_date);
        statusSelfregistrationHint = require(view, R.id.status_selfregistration_hint);
        statusView = require(view, R.id.status_view);
    }

    public static ReferralFragmentBinding bind(View view) {
        return new ReferralFragmentBinding(view);
    }
}

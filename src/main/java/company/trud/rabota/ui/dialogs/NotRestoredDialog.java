package company.trud.rabota.ui.dialogs;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog whose data and listener live only in the copy that was shown. The copy that the
 * framework recreates after the screen turns or the process is restored has neither, so it
 * closes instead of showing.
 */
public abstract class NotRestoredDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }
}

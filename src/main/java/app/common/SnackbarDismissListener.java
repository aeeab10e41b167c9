package app.common;

import checks.VersionChecker;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener implements View.OnClickListener {
    public final int snackbar;
    public final Snackbar bar;

    public SnackbarDismissListener(Snackbar snackbar, int i) {
        this.snackbar = i;
        this.bar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.snackbar) {
            case 0:
                BaseTransientBottomBar snackbar = this.bar;
                VersionChecker.checkParameter(snackbar, "$snackbar");
                snackbar.dismiss();
                return;
            default:
                BaseTransientBottomBar snackbar2 = this.bar;
                VersionChecker.checkParameter(snackbar2, "$snackbar");
                snackbar2.dismiss();
                return;
        }
    }
}

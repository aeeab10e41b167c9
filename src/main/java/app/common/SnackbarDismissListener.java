/*
 * Click listener that dismisses the snackbar it was built with.
 */
package app.common;


import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener implements View.OnClickListener {
    /**
     * Selects a switch branch in onClick. Both branches dismiss the same snackbar, so every value
     * gives the same result.
     */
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
                // This check throws if the constructor was given a null snackbar.
                Intrinsics.checkNotNullParameter(snackbar, "$snackbar");
                snackbar.dismiss();
                return;
            default:
                BaseTransientBottomBar snackbar2 = this.bar;
                Intrinsics.checkNotNullParameter(snackbar2, "$snackbar");
                snackbar2.dismiss();
                return;
        }
    }
}

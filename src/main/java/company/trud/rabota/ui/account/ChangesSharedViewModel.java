package company.trud.rabota.ui.account;

import androidx.lifecycle.ViewModel;

/**
 * Holds a single unsaved-changes flag. It is false until set, and AccountFragment checks it when
 * leaving a tab.
 */
public final class ChangesSharedViewModel extends ViewModel {

    public boolean isDataChange;

    public final boolean getChange() { return this.isDataChange; }

    public final void setChange(final boolean isDataChange) { this.isDataChange = isDataChange; }
}

/*
 * Forwards LiveData changes to one of InviteFragment's static handlers, chosen by the index fixed
 * at construction, after casting the value to the type that handler takes.
 */
package observers;

import androidx.lifecycle.Observer;

import java.util.List;

import company.trud.rabota.repository.models.UserReferral;
import company.trud.rabota.repository.network.response.single.ErrorData;
import company.trud.rabota.ui.invitations.InviteFragment;

/**
 * Observer of InviteFragment's view model: 0 the referral list, 1 the error text, 2 the blocked
 * error data.
 */
public final class InviteObserver implements Observer<Object> {
    private final InviteFragment fragment;
    private final int index;

    public InviteObserver(InviteFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        // Index 0 gives a List to onReferralsChanged, index 1 gives a String to onBlockedChanged,
        // and every other index gives an ErrorData to onErrorChanged.
        switch (index) {
            case 0:
                // The cast checks only that the value is a List, and its elements are not checked
                // here.
                InviteFragment.onReferralsChanged(fragment, (List<? extends UserReferral>) value);
                break;
            case 1:
                // A null value passes these casts and reaches the handler as null, while a value
                // of another type throws ClassCastException.
                InviteFragment.onBlockedChanged(fragment, (String) value);
                break;
            default:
                InviteFragment.onErrorChanged(fragment, (ErrorData) value);
                break;
        }
    }
}

/*
 * Sends a click to InviteFragment's static onGruzCardClick, passing the fragment given at
 * construction together with the clicked view.
 */
package helpers;

import android.view.View;

import company.trud.rabota.ui.invitations.InviteFragment;

/** Click on InviteFragment's partner card. */
public final class InviteClickListener implements View.OnClickListener {
    /**
     * The fragment is held for as long as this listener is held.
     */
    private final InviteFragment fragment;

    public InviteClickListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        InviteFragment.onGruzCardClick(fragment, view);
    }
}

package company.trud.rabota.ui.invitations.referral

import company.trud.rabota.repository.models.UserReferral

/** The status label under the getter name that ReferralFragment calls. */
fun UserReferral.getDisplayedStatus(): String = displayedStatus

/*
 * Exposes ServerUpdateDialogKt.serverUpdateDialog as an extension that passes the receiving
 * fragment.
 */
package company.trud.rabota.ui.dialogs

import androidx.fragment.app.Fragment

fun Fragment.serverUpdateDialog() = ServerUpdateDialogKt.serverUpdateDialog(this)

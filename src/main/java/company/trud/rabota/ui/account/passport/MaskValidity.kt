package company.trud.rabota.ui.account.passport

import ru.tinkoff.decoro.Mask

/** A mask is valid once all its slots are filled. */
fun Mask.isValid() = filled()

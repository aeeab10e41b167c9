/*
 * Extension form of PositionItemKt.foundTheNearestTo, with the set as receiver.
 */
package company.trud.rabota.ui.adapters

fun Set<PositionItem>.foundTheNearestTo(day: Long): Int = PositionItemKt.foundTheNearestTo(this, day)

/*
 * Picks the row position to scroll to for a day key from a set of header entries, and returns 0
 * for an empty set.
 */
package company.trud.rabota.ui.adapters;


import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class PositionItemKt {
  public static final int foundTheNearestTo(final Set<PositionItem> set, final long day) {
    final List<PositionItem> sorted = CollectionsKt.sortedWith(set, (first, second) -> Long.compare(first.getDaysGone(), second.getDaysGone()));
    final List<PositionItem> collection = new ArrayList<>();
    for (final PositionItem next : sorted) {
      // below becomes the entry with the largest key at or under day.
      if (next.getDaysGone() <= day) {
        collection.add(next);
      }
    }
    final PositionItem below = CollectionsKt.lastOrNull(collection);
    // The two sorts leave ascending order, so this is the entry with the largest key.
    final PositionItem positionItem = CollectionsKt.lastOrNull(CollectionsKt.sortedWith(CollectionsKt.sortedWith(set, (first, second) -> Long.compare(second.getDaysGone(), first.getDaysGone())), (first, second) -> Long.compare(first.getDaysGone(), second.getDaysGone())));
    // The entry with the smallest key.
    final PositionItem positionItem2 = CollectionsKt.lastOrNull(CollectionsKt.sortedWith(set, (first, second) -> Long.compare(second.getDaysGone(), first.getDaysGone())));
    // A day at or before the earliest header maps to that header.
    if (positionItem2 != null && positionItem2.getDaysGone() >= day) {
      return positionItem2.getPosition();
    }
    PositionItem positionItem3 = below;
    // Otherwise compares the gap down to below with the gap up to the largest key, and a tie keeps
    // below. E.g. keys 10, 20, 30 at positions 0, 5, 9 with day 27 give gaps 7 and 3, so the
    // result is position 9.
    if (day - ((below != null) ? below.getDaysGone() : 10000000L) > ((positionItem != null) ? positionItem.getDaysGone() : 10000000L) - day) {
      positionItem3 = positionItem;
    }
    int position;
    // Null only for an empty set, where both lookups above return null whichever way the 10000000
    // fallbacks compare.
    if (positionItem3 != null) {
      position = positionItem3.getPosition();
    }
    else {
      position = 0;
    }
    return position;
  }
}

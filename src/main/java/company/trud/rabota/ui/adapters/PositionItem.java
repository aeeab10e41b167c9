/*
 * Pairs a day key with an adapter row position, with field-based equality so sets treat equal
 * pairs as one. OrdersAdapter.getPositionItems stores a date header's yyyyMMdd number in daysGone.
 */
package company.trud.rabota.ui.adapters;

public final class PositionItem {
  public final long daysGone;
  public final int position;

  public PositionItem(final long daysGone, final int position) {
    this.daysGone = daysGone;
    this.position = position;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PositionItem)) {
      return false;
    }
    final PositionItem positionItem = (PositionItem)o;
    return this.daysGone == positionItem.daysGone && this.position == positionItem.position;
  }

  public final long getDaysGone() {
    return this.daysGone;
  }

  public final int getPosition() {
    return this.position;
  }

  @Override
  public int hashCode() {
    // Folds the long into an int by xoring its high and low halves, then mixes in position; e.g.
    // daysGone 5 and position 2 hash to 5 × 31 + 2 = 157.
    final int n = (int) (this.daysGone ^ this.daysGone >>> 32);
    return n * 31 + this.position;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("PositionItem(daysGone=");
    sb.append(this.daysGone);
    sb.append(", position=");
    sb.append(this.position);
    sb.append(')');
    return sb.toString();
  }
}

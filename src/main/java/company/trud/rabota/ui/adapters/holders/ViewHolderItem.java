/*
 * Models the mixed rows of one list as an abstract base with four final nested subclasses: date
 * headers, tags, sign-up responses and orders. Each subclass carries its data, a view type number
 * and a long id that the DiffUtil callback compares to pair old and new rows. equals and hashCode
 * use the data fields alone. Items are immutable apart from the non-final viewType field, which no
 * shown code changes after construction.
 */
package company.trud.rabota.ui.adapters.holders;

import android.support.v4.media.d_2;

import b1.HashCodeHelper;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import company.trud.rabota.repository.models.Order;
import company.trud.rabota.repository.network.response.single.RpcResponse;

import java.util.Date;

import app.common.DateTimeUtilsKt;

import s8.StringBuilderHelper;

import kotlin.Pair;

public abstract class ViewHolderItem {

    public static final class DateItem extends ViewHolderItem {
        public final Date date;
        public final long id;
        public int viewType;

        public DateItem(Date date) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(date, "date");
            this.date = date;
            this.viewType = 1;
            // The id comes from DateTimeUtilsKt.dateToInt of the same date that equals and
            // hashCode use, so the id and equality derive from one field.
            this.id = DateTimeUtilsKt.dateToInt(date);
        }

        /**
         * Compares only the date, matching hashCode, which returns the date's hash.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DateItem)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.date, ((DateItem)other).date)) {
                return false;
            }
            return true;
        }

        public final Date getDate() {
            return this.date;
        }

        public long getId() {
            return this.id;
        }

        public int getViewType() {
            return this.viewType;
        }

        public int hashCode() {
            return this.date.hashCode();
        }

        public String toString() {
            StringBuilder builder = d_2.a("DateItem(date=");
            builder.append(this.date);
            builder.append(')');
            return builder.toString();
        }

    }

    public static final class TagItem extends ViewHolderItem {
        public final long id;

        public int viewType;

        public final String tag;

        public TagItem(String tag) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(tag, "tag");
            this.tag = tag;
            this.viewType = 2;
            // The tag's int hash widened to long, so the id can be negative, and two different
            // tags with the same hash share an id while equals still tells them apart.
            this.id = (long)tag.hashCode();
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TagItem)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tag, ((TagItem)other).tag)) {
                return false;
            }
            return true;
        }

        public long getId() {
            return this.id;
        }

        public final String getTag() {
            return this.tag;
        }

        public int getViewType() {
            return this.viewType;
        }

        public int hashCode() {
            return this.tag.hashCode();
        }

        public String toString() {
            return StringBuilderHelper.appendAndBuild(d_2.a("TagItem(tag="), this.tag, ')');
        }
    }

    public static final class ResponseItem extends ViewHolderItem {
        public final String address;

        public final long id;

        public final Pair<Long, RpcResponse<RpcResponse.SignUp>> response;

        public final String title;

        public int viewType;

        public ResponseItem(Pair<Long, RpcResponse<RpcResponse.SignUp>> response, String title, String address) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(response, "response");
            Intrinsics.checkNotNullParameter(title, "title");
            this.response = response;
            this.title = title;
            this.address = address;
            this.viewType = 3;
            long longValue = response.getFirst().longValue();
            // Folds the 64-bit number into 32 bits as Long.hashCode does, then widens it back. For
            // example, 1 gives 1, but 4294967297 (2^32 + 1) gives 4294967297 ^ 1 = 2^32, which
            // casts to 0, the same id as 0.
            this.id = (long)((int)(longValue ^ longValue >>> 32));
        }

        /**
         * Equal only when the response pair, title and address all match; address may be null on
         * both sides.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ResponseItem)) {
                return false;
            }
            ResponseItem item = (ResponseItem)other;
            if (!Intrinsics.areEqual(this.response, item.response)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, item.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.address, item.address)) {
                return false;
            }
            return true;
        }

        public final String getAddress() {
            return this.address;
        }

        public long getId() {
            return this.id;
        }

        public final Pair<Long, RpcResponse<RpcResponse.SignUp>> getResponse() {
            return this.response;
        }

        public final String getTitle() {
            return this.title;
        }

        public int getViewType() {
            return this.viewType;
        }

        public int hashCode() {
            // Passes title and the response hash times 31 to HashCodeHelper.combine, then adds the
            // address hash, with a null address counting as 0. It covers the same three fields as
            // equals.
            int hash = HashCodeHelper.combine(this.title, this.response.hashCode() * 31, 31);
            String address = this.address;
            return hash + (address == null ? 0 : address.hashCode());
        }

        public String toString() {
            StringBuilder builder = d_2.a("ResponseItem(response=");
            builder.append(this.response);
            builder.append(", title=");
            builder.append(this.title);
            builder.append(", address=");
            return StringBuilderHelper.appendAndBuild(builder, this.address, ')');
        }
    }

    public static final class OrderItem extends ViewHolderItem {
        public final long id;

        public final Order order;

        public int viewType;

        /**
         * Unlike the other subclasses this constructor never assigns viewType, so getViewType
         * returns the int default 0 for order rows; the id is the order's own id.
         */
        public OrderItem(Order order) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(order, "order");
            this.order = order;
            this.id = order.getId();
        }

        /**
         * Compares whole Order objects through Order.equals.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OrderItem)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.order, ((OrderItem)other).order)) {
                return false;
            }
            return true;
        }

        public long getId() {
            return this.id;
        }

        public final Order getOrder() {
            return this.order;
        }

        public int getViewType() {
            return this.viewType;
        }

        public int hashCode() {
            return this.order.hashCode();
        }

        public String toString() {
            StringBuilder builder = d_2.a("OrderItem(order=");
            builder.append(this.order);
            builder.append(')');
            return builder.toString();
        }
    }

    public ViewHolderItem() {
    }

    /**
     * Each subclass calls this overload with null; it only delegates to the no-argument
     * constructor.
     */
    public ViewHolderItem(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * The key matched by ViewHolderItemDiffUtilCallback.areItemsTheSame; nothing here keeps ids of
     * different subclasses apart, for example a TagItem hash and a DateItem value.
     */
    public abstract long getId();

    /**
     * Returns 1 for dates, 2 for tags, 3 for responses and 0 for orders, as the constructors leave
     * it.
     */
    public abstract int getViewType();

}

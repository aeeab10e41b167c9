/*
 * Shows the outcome of one sign-up request in a list row through a view binding. bindTo writes the
 * number and title and shows or hides the address. It then maps the RPC result status or error
 * message to one of a fixed set of texts, and setResponseViews pairs that text with a check or
 * close icon. Every path through bindTo ends in exactly one setResponseViews call.
 */
package company.trud.rabota.ui.adapters.holders;

import a0.MetroIconResources;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import company.trud.rabota.R;
import company.trud.rabota.repository.network.response.single.RpcResponse;

import databinding.ResponseBinding;

import kotlin.Pair;

public final class ResponseViewHolder extends RecyclerView.ViewHolder {

    public final ResponseBinding binding;

    public ResponseViewHolder(ResponseBinding binding) {
        super(binding.itemView);
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final void bindTo(Pair<Long, RpcResponse<RpcResponse.SignUp>> response, String title, String address) {
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(title, "title");
        // The pair's first value follows a numero sign, so 42 is shown as "№42".
        this.binding.tvNumber.setText("№" + response.getFirst().longValue());
        this.binding.tvTitle.setText(title);
        // A null address hides the row with GONE (8) so it takes no space; otherwise it is set
        // VISIBLE (0) before the text, which matters when a hidden holder is reused.
        if (address != null) {
            TextView addressView = this.binding.tvAddress;
            Intrinsics.checkNotNullExpressionValue(addressView, "tvAddress");
            addressView.setVisibility(0);
            this.binding.tvAddress.setText(address);
        } else {
            TextView addressView = this.binding.tvAddress;
            Intrinsics.checkNotNullExpressionValue(addressView, "tvAddress");
            addressView.setVisibility(8);
        }
        RpcResponse.SignUp result = response.getSecond().getResult();
        if (result != null) {
            String status = result.getStatus();
            // Only "sign_up" and "reserved" count as success; any other status skips the error
            // branch and reaches the generic failure text at the end.
            if (Intrinsics.areEqual(status, "sign_up")) {
                setResponseViews(true, "Вы записаны в этот заказ");
                return;
            } else if (Intrinsics.areEqual(status, "reserved")) {
                setResponseViews(true, "Вы записаны в резерв");
                return;
            }
        } else {
            company.trud.rabota.repository.network.response.single.Error error = response.getSecond().getError();
            if (error != null) {
                String message = error.getMessage();
                // Each known message is matched by its hash first and then confirmed with equals,
                // so an unknown message, or one whose hash matches but whose text differs, falls
                // through to the generic failure.
                int hashCode = message.hashCode();
                if (hashCode != -562876999) {
                    if (hashCode != 626322811) {
                        if (hashCode == 1425922144 && message.equals("Order has no vacant positions")) {
                            setResponseViews(false, "В этом заказе больше нет свободных мест");
                            return;
                        }
                    } else if (message.equals("Work on this order is prohibited due to sex")) {
                        setResponseViews(false, "Запись недоступна по причине требований к полу");
                        return;
                    }
                } else if (message.equals("Work on this order is prohibited due to citizenship")) {
                    setResponseViews(false, "Запись недоступна по причине требований гражданства");
                    return;
                }
            }
        }
        // Reached for an unhandled status, or when there is neither a result nor a recognised
        // error.
        setResponseViews(false, "Не удалось записаться в заказ");
    }

    public final void setResponseViews(boolean success, String message) {
        // reads the shared lock field; the value is unused
        Object lock = MetroIconResources.lock;
        // Success picks ic_check and failure picks ic_close, loaded with the row's own context.
        this.binding.ivStatus.setImageDrawable(MetroIconResources.MetroLineDrawables.getDrawable(this.binding.root.getContext(), success ? R.drawable.ic_check : R.drawable.ic_close));
        this.binding.tvStatus.setText(message);
    }
}

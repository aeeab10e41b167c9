/*
 * Shows transactions as cards in a RecyclerView. setList replaces the adapter's own copy of the
 * items and redraws everything. onCreateViewHolder inflates a card and checks that each of its
 * four text views is present, and each holder's bind fills in the amount, colour, translated kind,
 * comment and date. Tapping a card passes its transaction to bindClickHandler, which calls the
 * listener given at construction for order- or referral-related kinds and does nothing for any
 * other kind.
 */
package company.trud.rabota.ui.payments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import company.trud.rabota.R;
import company.trud.rabota.repository.network.response.single.finreport.KindTypes;
import company.trud.rabota.repository.network.response.single.finreport.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import app.common.DateTimeUtilsKt;

import databinding.CardTransactionBinding;

public final class PaymentsAdapter extends RecyclerView.Adapter<PaymentsAdapter.TransactionViewHolder> {
    /**
     * The list is owned by the adapter and changed only through setList, which copies the caller's
     * items rather than keeping the caller's list.
     */
    public final List<Transaction> transactionList;

    public final IPaymentsClickListener clickListener;

    public PaymentsAdapter(@NonNull IPaymentsClickListener clickListener){
        transactionList = new ArrayList<>();
        this.clickListener = clickListener;
    }

    public final IPaymentsClickListener getClickListener() {
        return clickListener;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_transaction, parent, false);
        // Every child view is required; the first missing one is reported
        int missingId = R.id.tv_date;
        TextView date = ViewBindings.findChildViewById(view, R.id.tv_date);
        if (date != null) {
            missingId = R.id.tv_description;
            TextView comment = ViewBindings.findChildViewById(view, R.id.tv_description);
            if (comment != null) {
                missingId = R.id.tv_kind;
                TextView kind = ViewBindings.findChildViewById(view, R.id.tv_kind);
                if (kind != null) {
                    missingId = R.id.tv_wage;
                    TextView wage = ViewBindings.findChildViewById(view, R.id.tv_wage);
                    if (wage != null) {
                        CardTransactionBinding binding = new CardTransactionBinding((MaterialCardView) view, date, comment, kind, wage);
                        return new TransactionViewHolder(binding);
                    }
                }
            }
        }
        // missingId always holds the last ID looked up, which is the one that came back null. For
        // example, if tv_date and tv_description exist but tv_kind does not, the error names
        // tv_kind.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentsAdapter.TransactionViewHolder holder, final int position) {
        holder.bind(transactionList.get(position));
    }

    public final void setList(@NonNull List<Transaction> list){
        transactionList.clear();
        transactionList.addAll(list);
        // Any item may have changed, so the whole list is redrawn rather than notified item by
        // item.
        notifyDataSetChanged();
    }

    @NonNull
    public final String getTranslatedKind(String kind){
        String currentKind = "Другое";
        if(Objects.equals(kind, KindTypes.RESIDUE.getKind())){
            currentKind = "Начальный баланс";
        }else if(Objects.equals(kind, KindTypes.SALARY.getKind())){
            currentKind = "Начисление за заказ";
        }else if(Objects.equals(kind, KindTypes.PENALTY.getKind())){
            currentKind = "Удержание";
        }else if(Objects.equals(kind, KindTypes.REFERRER_FEE.getKind())
                || Objects.equals(kind, KindTypes.REFERRAL_FEE.getKind())){
            currentKind = "Вознаграждение";
        }else if(Objects.equals(kind, KindTypes.PAYROLL.getKind())){
            currentKind = "Выплата на карту";
        } else if (!Objects.equals(kind, KindTypes.OTHER.getKind())&&Objects.equals(kind, KindTypes.ACTUAL_BALANCE.getKind())) {
            currentKind = "Текущий баланс";
        }

        return currentKind;
    }

    public final class TransactionViewHolder extends RecyclerView.ViewHolder {
        public final CardTransactionBinding binding;

        public TransactionViewHolder(@NonNull CardTransactionBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        public final void bind(@NonNull final Transaction transaction) {
            final CardTransactionBinding bind = this.binding;
            // The listener is set again on every bind, so a recycled card reports the transaction
            // it currently shows.
            bind.root.setOnClickListener(view -> bindClickHandler(transaction, PaymentsAdapter.this, view));
            double transactionSum = transaction.getAmount();
            String postfix = "";
            // Positive amounts get a leading plus. Negative amounts already carry a minus from
            // String.valueOf, and zero gets no sign.
            if (transactionSum > 0.0) {
                postfix = "+";
            }

            // The text is split at its dot. For example, 1500.0 becomes "1500.0", with an integral
            // part of 1500 and a fractional part of "0".
            String transactionSumString = String.valueOf(transactionSum);
            // Parts after and before the first dot; the whole text when there is no dot
            int dotIndex = transactionSumString.indexOf('.');
            String fractionalPart = dotIndex == -1 ? transactionSumString : transactionSumString.substring(dotIndex + 1);
            String integralPart = dotIndex == -1 ? transactionSumString : transactionSumString.substring(0, dotIndex);
            Pattern pattern = Pattern.compile("[0]+");
            // Zero fraction is dropped, otherwise two fraction digits are shown
            String formatted;
            // An all-zero fraction is dropped, so 1500.0 is shown as "+1500 ₽".
            if (pattern.matcher(fractionalPart).matches()) {
                StringBuilder builder = (new StringBuilder()).append(postfix);
                formatted = builder.append(integralPart).append(" \u20bd").toString();
            } else if (fractionalPart.length() > 1) {
                StringBuilder builder = (new StringBuilder()).append(postfix);
                formatted = builder.append(integralPart).append('.').append(fractionalPart.substring(0, 2)).append(" \u20bd").toString();
            } else {
                // A single fraction digit is padded with a zero, so -7.5 is shown as "-7.50 ₽".
                StringBuilder builder = (new StringBuilder()).append(postfix);
                formatted = builder.append(integralPart).append('.').append(fractionalPart).append("0 \u20bd").toString();
            }

            String formatedTransactionSum = formatted;
            bind.wage.setText(formatedTransactionSum);
            TextView wageView = bind.wage;
            Context context = bind.root.getContext();
            int colorResId;
            // Balance rows (actual balance and residue) keep the primary colour whatever their
            // sign. Other rows are green above zero, red below zero and primary at exactly zero.
            if (Objects.equals(transaction.getTransaction().getKind(), KindTypes.ACTUAL_BALANCE.getKind()) || Objects.equals(transaction.getTransaction().getKind(), KindTypes.RESIDUE.getKind())) {
                colorResId = R.color.colorPrimary;
            } else if (transactionSum > 0.0) {
                colorResId = R.color.green;
            } else if (transactionSum < 0.0) {
                colorResId = R.color.red;
            } else {
                colorResId = R.color.colorPrimary;
            }

            wageView.setTextColor(ContextCompat.getColor(context, colorResId));
            bind.kind.setText(PaymentsAdapter.this.getTranslatedKind(transaction.getTransaction().getKind()));
            // getComment must not return null here, because its length is read directly.
            boolean isCommentEmpty = transaction.getComment().length() == 0;
            TextView commentView = bind.comment;
            if (isCommentEmpty) {
                // 8 and 0 are View.GONE and View.VISIBLE. The visible branch is needed because a
                // recycled card may have had its comment hidden by an earlier bind.
                commentView.setVisibility(8);
            } else {
                commentView.setVisibility(0);
                bind.comment.setText(transaction.getComment());
            }

            // The result of parseIsoDate is used as epoch milliseconds to build the Date that is
            // then formatted for display.
            bind.date.setText(DateTimeUtilsKt.formatDate(new Date(DateTimeUtilsKt.parseIsoDate(transaction.getDate()))));
        }

        /**
         * Salary and penalty rows call onClickToOrders, and referrer and referral fee rows call
         * onClickToReferrals. A tap on any other kind is ignored.
         */
        public static final void bindClickHandler(Transaction transaction, PaymentsAdapter adapter, View view) {
            String kind = transaction.getTransaction().getKind();
            if (!Objects.equals(kind, KindTypes.SALARY.getKind()) && !Objects.equals(kind, KindTypes.PENALTY.getKind())) {
                if (Objects.equals(kind, KindTypes.REFERRER_FEE.getKind()) || Objects.equals(kind, KindTypes.REFERRAL_FEE.getKind())) {
                    adapter.getClickListener().onClickToReferrals();
                }
            } else {
                adapter.getClickListener().onClickToOrders();
            }

        }
    }
}

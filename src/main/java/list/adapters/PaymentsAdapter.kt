/*
 * Shows a fixed list of referee payments in a RecyclerView, one row per payment, filled with its
 * date, name and amount. The list is set at construction and the adapter never changes it.
 */
package list.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.referral.ui.RefereePayment
import databinding.PaymentItemBinding

class PaymentsAdapter(
    private val payments: List<RefereePayment>,
) : RecyclerView.Adapter<PaymentsAdapter.PaymentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        // Passing parent lets the row take layout params from the RecyclerView. attachToRoot is
        // false because RecyclerView attaches the row itself.
        val binding = PaymentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        // position is within 0 until getItemCount, so indexing the same list cannot go out of
        // range.
        holder.bind(payments[position])
    }

    override fun getItemCount(): Int = payments.size

    class PaymentViewHolder(
        private val binding: PaymentItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(uiState: RefereePayment) {
            binding.date.text = uiState.date
            binding.name.text = uiState.name
            binding.amount.text = uiState.amount
        }
    }
}

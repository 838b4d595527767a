package app.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.CardItemBinding;

/**
 * A ViewHolder class that holds the binding of the card view.
 */
public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final CardItemBinding binding;

    /**
     * itemView is the binding's root, so the holder and the binding refer to the same layout.
     */
    public BindingViewHolder(CardItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}

/*
 * Base RecyclerView adapter that shows a list of items through view bindings. onCreateViewHolder
 * asks the subclass for a binding and wraps it in a BindingViewHolder. onBindViewHolder then
 * passes that binding and the item at the position to bindItem. Every row reports view type 0, so
 * one createBinding serves all rows.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {
    public final boolean countAll;
    public final List<T> items;
    /**
     * Set by callers; ActionClickListener reads it and ignores a click while it is null.
     */
    public ItemListener<T> listener;
    public final Context context;

    public BaseListAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        this.countAll = true;
    }

    /**
     * prepareViewType runs on every call as a subclass hook, but the type returned is always 0.
     */
    public final int getItemViewType(int position) {
        prepareViewType();
        return 0;
    }

    public static final class BindingViewHolder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        public BindingViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public abstract void prepareViewType();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder(this.createBinding(parent, LayoutInflater.from(context)));
    }

    public abstract ViewBinding createBinding(ViewGroup parent, LayoutInflater inflater);

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The position indexes items directly, so the list must not shrink without the adapter
        // being notified.
        bindItem(((BindingViewHolder) viewHolder).binding, this.items.get(position));
    }

    public abstract void bindItem(ViewBinding binding, T item);

    @Override
    public final int getItemCount() {
        if (this.countAll) {
            return this.items.size();
        } else {
            return this.items.size();
        }
    }

    /**
     * Declares no methods; click code casts an instance to the concrete listener type it expects.
     */
    public interface ItemListener<J> {

    }
}

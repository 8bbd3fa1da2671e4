/*
 * Shows a fixed list of prebuilt views in a RecyclerView. Each position is its own view type, so
 * onCreateViewHolder uses the type as an index to fetch that exact view, and there is nothing to
 * bind.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ViewListAdapter extends RecyclerView.Adapter {
    public final List<View> views;

    public ViewListAdapter(ArrayList<View> views) {
        this.views = views;
    }

    public int getItemViewType(int position) {
        // Unique types per position keep RecyclerView from reusing one position's holder for
        // another, since each view is a single prebuilt instance.
        return position;
    }

    public static final class ViewListHolder extends RecyclerView.ViewHolder {
        public ViewListHolder(View itemView) {
            super(itemView);
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.views.get(viewType);
        return new ViewListHolder(view);
    }

    /**
     * Left empty because each view is already filled in before it is handed to the adapter.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public int getItemCount() {
        return this.views.size();
    }
}

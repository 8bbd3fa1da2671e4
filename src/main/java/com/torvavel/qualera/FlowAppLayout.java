/*
 * A frame layout that shows a list of apps in a vertical RecyclerView. Each row shows a title, a
 * subtitle, an icon loaded by Glide and an action label. The label reads "Open" when
 * FlowLinear.isInstall reports the package present, and the item's own action text otherwise. A
 * click listener built at bind time carries that install state to AppClickListener, which reaches
 * the context through the adapter's layout field. Rows come from the ListAdapter's list, and its
 * diff callback matches no items.
 */
package com.torvavel.qualera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.torvavel.qualera.data.FlowData;
import com.sweet.sleep.R;

import listener.ItemClickListener;

public class FlowAppLayout extends FrameLayout {

    public static final int DEFAULT_POSITION = 0;

    public RecyclerView recyclerView;

    public FlowAppLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.flow_app_layout, this, true);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Child lookup and adapter setup happen here, once the view's children have been inflated.
        recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is held by the RecyclerView, so callers reach it through
        // recyclerView.getAdapter() to submit items.
        AppAdapter appAdapter = new AppAdapter();
        recyclerView.setAdapter(appAdapter);
    }

    public void setClick(ItemClickListener listener) {

    }


    public FlowAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.flow_app_layout, this, true);
    }

    /**
     * Inner class, so each adapter is tied to the FlowAppLayout that created it.
     */
    public final class AppAdapter extends ListAdapter<FlowData, ItemViewHolder> {

        // Owning layout, read by AppClickListener.
        final FlowAppLayout layout = FlowAppLayout.this;

        public AppAdapter() {
            // Both callbacks return false, so DiffUtil treats every old and new item as different,
            // and a new list rebinds all rows instead of moving or updating matched ones.
            super(new DiffUtil.ItemCallback<FlowData>() {

                @Override
                public boolean areItemsTheSame(FlowData oldItem, FlowData newItem) {
                    return false;
                }

                @Override
                public boolean areContentsTheSame(FlowData oldItem, FlowData newItem) {
                    return false;
                }
            });
        }

        @Override
        public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated without attaching, since the RecyclerView attaches them itself.
            return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.flow_app_item_view, parent, false));
        }

        @Override
        public final void onBindViewHolder(ItemViewHolder holder, int position) {
            FlowData data = getItem(position);
            holder.titleView.setText(data.title);
            holder.subTitleView.setText(data.subTitle);
            // The install check runs on every bind, so a row scrolled back into view gets a fresh
            // label and click target.
            boolean install = FlowLinear.isInstall(getContext(), data.packageName);
            String action = install ? "Open" : data.action;
            holder.actionView.setText(action);

            RequestManager requestManager = Glide.with(holder.iconView);
            String str = data.icon;
            requestManager.asDrawable().load(str).into(holder.iconView);

            // A new listener on each bind replaces the old one, keeping the click in step with the
            // install state just shown.
            holder.itemView.setOnClickListener(new AppClickListener(this, install, data));

        }
    }

    /**
     * Holds the four views of flow_app_item_view, looked up once so that binding needs no further
     * searches.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView subTitleView;
        public final ImageView iconView;
        public final TextView actionView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            subTitleView = itemView.findViewById(R.id.tvSubTitle);
            iconView = itemView.findViewById(R.id.ivContent);
            actionView = itemView.findViewById(R.id.tvAction);
        }
    }
}

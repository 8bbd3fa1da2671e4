/*
 * Shows each breathing exercise as a card in a list and turns a tap on a card into a
 * BreathModeClickEvent carrying that exercise. createBinding inflates the item layout and checks
 * that its required children are present. bindItem sets the card's background, title and icon and
 * stores the exercise as a view tag, which the shared onClick reads back. A positive itemHeight
 * forces every card to that height.
 */
package breath;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.sleep.model.BreathExercise;
import app.ui.BaseEvent;
import app.ui.BaseListAdapter;
import app.ui.binding.BreathModeItemBinding;

import androidx.viewbinding.ViewBinding;

import com.torvavel.sweetsleep.event.BreathModeClickEvent;
import com.sweet.sleep.R;

import java.util.List;

import app.util.AppLog;

public final class BreathModeAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Card height in pixels, as layout params take it. Zero or less keeps the height from the
     * layout file.
     */
    public final int itemHeight;

    public BreathModeAdapter(List<BreathExercise> data,
                             Context context, int itemHeight) {
        super(context, data);
        this.itemHeight = itemHeight;
    }

    @Override
    public final ViewBinding createBinding(ViewGroup parent, LayoutInflater inflater) {
        // With attachToRoot false, the parent is used only for layout params and the list attaches
        // the view itself.
        View view = inflater.inflate(R.layout.adapter_breath_mode_item, parent, false);
        // 依次查找必需的子 View,缺失时报出对应的 ID
        int missingId = R.id.ivBg;
        if ((ImageView) AppLog.findChildViewById(R.id.ivBg, view) != null) {
            missingId = R.id.ivIcon;
            AppCompatImageView icon = (AppCompatImageView) AppLog.findChildViewById(R.id.ivIcon, view);
            if (icon != null) {
                // The inflated root must be a ConstraintLayout. It fills both the root and the
                // itemRoot slots of the binding.
                ConstraintLayout root = (ConstraintLayout) view;
                TextView title = (TextView) AppLog.findChildViewById(R.id.tvTitle, view);
                if (title != null) {
                    return new BreathModeItemBinding(root, icon, root, title);
                }
                missingId = R.id.tvTitle;
            }
        }
        // Reached when any of the three required views is missing. missingId holds the first
        // absent one, checked in the order ivBg, ivIcon, tvTitle.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void prepareViewType() {
    }

    @Override
    public final void bindItem(ViewBinding viewBinding, Object data) {

        BreathExercise bean = (BreathExercise) data;
        // Bindings of any other type are skipped without error, so such an item stays unbound.
        if (viewBinding instanceof BreathModeItemBinding) {
            BreathModeItemBinding binding = (BreathModeItemBinding) viewBinding;

            binding.itemRoot.setBackgroundResource(bean.cardBackgroundRes);

            String title = bean.goal.getName();
            binding.title.setText(title);
            int iconResId = bean.cardIconRes;
            binding.icon.setImageResource(iconResId);
            binding.itemRoot.setOnClickListener(this);
            // The exercise is tagged under id_tag_data so the single shared click handler can
            // recover it without knowing the item's position.
            binding.itemRoot.setTag(R.id.id_tag_data, bean);

            // 设置卡片高度
            int h = itemHeight;
            // The existing layout params are changed and set again, so the view must already have
            // params from inflation.
            if (h > 0) {
                View root = binding.root;
                ViewGroup.LayoutParams lp = root.getLayoutParams();
                lp.height = h;
                root.setLayoutParams(lp);
            }


        }
    }


    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.id_tag_data);
        // Taps on views without an exercise tag are ignored, so no event is posted.
        if (tag instanceof BreathExercise) {
            BreathExercise mode = (BreathExercise) tag;
            BaseEvent event = new BreathModeClickEvent();
            event.payload = mode;
            event.post();
        }
    }
}

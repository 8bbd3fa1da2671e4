/*
 * Wraps a trim-path model as three float animations (start, end, offset) that the owning layer
 * advances. Each animation reports to this object, and onValueChanged relays every change to all
 * listeners added through addListener. FillContent uses this to invalidate its cached path when a
 * simultaneous trim moves.
 */
package app.content;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

//TrimPath修剪
public final class TrimPathContent implements BaseKeyframeAnimation.AnimationListener {

    /**
     * The list is raw and keeps duplicates, so a listener added twice is notified twice per
     * change.
     */
    public final ArrayList listeners;
    public final ShapeTrimPath.Type type;

    public final FloatKeyframeAnimation startAnimation;
    public final FloatKeyframeAnimation endAnimation;
    public final FloatKeyframeAnimation offsetAnimation;

    public final boolean hidden;

    @Override
    public void onValueChanged() {
        // Listeners are called in the order they were added, all on the caller's thread.
        for (int i = 0; i < listeners.size(); i++) {
            ((BaseKeyframeAnimation.AnimationListener) listeners.get(i)).onValueChanged();
        }
    }

    /**
     * This is a no-op; the trim takes nothing from neighbouring contents.
     */
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        listeners = new ArrayList();
        hidden = trimPath.isHidden();
        type = trimPath.getType();
        startAnimation = (FloatKeyframeAnimation) trimPath.getStart().createAnimation();
        endAnimation = (FloatKeyframeAnimation) trimPath.getEnd().createAnimation();
        offsetAnimation = (FloatKeyframeAnimation) trimPath.getOffset().createAnimation();
        layer.addAnimation(startAnimation);
        layer.addAnimation(endAnimation);
        layer.addAnimation(offsetAnimation);
        // All three animations share this listener, so a change in any one of them fans out
        // through onValueChanged.
        startAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
    }

}

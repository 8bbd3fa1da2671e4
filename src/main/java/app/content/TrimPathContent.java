package app.content;

import app.animation.BaseKeyframeAnimation;
import app.animation.FloatKeyframeAnimation;
import app.layer.BaseLayer;
import app.model.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

//TrimPath修剪
public final class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {

    /**
     * Raw list of listeners told about any start, end or offset change. A listener added twice is
     * called twice.
     */
    public final ArrayList listeners;
    public final int type;

    public final FloatKeyframeAnimation startAnimation;
    public final FloatKeyframeAnimation endAnimation;
    public final FloatKeyframeAnimation offsetAnimation;

    public final boolean hidden;

    @Override
    public void onValueChanged() {
        // Fans each change out in insertion order, e.g. to fills that cache a trimmed path.
        for (int i = 0; i < listeners.size(); i++) {
            ((BaseKeyframeAnimation.AnimationListener) listeners.get(i)).onValueChanged();
        }
    }

    /**
     * A trim path takes nothing from neighbouring contents, so this does nothing.
     */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        listeners = new ArrayList();
        hidden = trimPath.hidden;
        // type decides which contents pick this trim up. FillContent collects only type 1.
        type = trimPath.type;
        startAnimation = (FloatKeyframeAnimation) trimPath.start.createAnimation();
        endAnimation = (FloatKeyframeAnimation) trimPath.end.createAnimation();
        offsetAnimation = (FloatKeyframeAnimation) trimPath.offset.createAnimation();
        // All three animations follow the layer's progress and report back here, which then
        // notifies the listeners.
        layer.addAnimation(startAnimation);
        layer.addAnimation(endAnimation);
        layer.addAnimation(offsetAnimation);
        startAnimation.addListener(this);
        endAnimation.addListener(this);
        offsetAnimation.addListener(this);
    }

}

/*
 * Builds and caches the outline Path of one animated shape whose keyframes the owning layer
 * drives. The shape animation, and any simultaneous trim paths found by setContents, call
 * onValueChanged when their values move. That marks the cached path stale and asks the drawable to
 * redraw. The next getPath call then rebuilds the path from the current animated shape with
 * even-odd fill and applies trimPaths. setContents also hands any shape modifiers that come before
 * this fill to the shape animation.
 */
package app.content;

import android.graphics.Path;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.CompoundTrimPathContent;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ShapeModifierContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

//pathContent
public final class FillContent implements BaseKeyframeAnimation.AnimationListener {

    @NonNull
    public final LottieDrawable lottieDrawable;
    @NonNull
    public final ShapeKeyframeAnimation shapeContent;
    public final boolean hidden;

    //path缓存
    public final Path path;

    //是否有效，动画值变化时更新为false
    public boolean pathValid;

    //trim
    public final CompoundTrimPathContent trimPaths;

    //BaseKeyframeAnimation更新
    @Override
    public void onValueChanged() {
        // This only marks the cache stale rather than rebuilding here, so several keyframe updates
        // before the next getPath call cost a single rebuild.
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    public FillContent(@NonNull LottieDrawable lottieDrawable, @NonNull BaseLayer layer, @NonNull ShapePath fill) {
        path = new Path();
        trimPaths = new CompoundTrimPathContent();

        pathValid = false;
        hidden = fill.isHidden();
        this.lottieDrawable = lottieDrawable;
        // The raw List cast lets the shape keyframe list reach ShapeKeyframeAnimation without
        // matching generic types.
        shapeContent = new ShapeKeyframeAnimation((List) fill.getShapePath().getKeyframes());
        // Registering with the layer lets the layer advance this animation; the listener added
        // next turns each value change into onValueChanged.
        layer.addAnimation(shapeContent);
        shapeContent.addUpdateListener(this);
    }

    public void setContents(@NonNull List<Content> contentsBefore, @NonNull List<Content> contentsAfter) {
        //分别添加TrimPath和ShapeModifier
        List<ShapeModifierContent> shapeModifiers = null;
        for (int i = 0; i < contentsBefore.size(); i++) {
            Object content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent t = (TrimPathContent) content;
                // Only SIMULTANEOUSLY trims subscribe, so a change in their start, end or offset
                // invalidates this path; trims of any other type are passed over here.
                if (t.type == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    t.addListener(this);
                }
            } else if (content instanceof ShapeModifierContent) {
                if (shapeModifiers == null) {
                    shapeModifiers = new ArrayList<>();
                }
                shapeModifiers.add((ShapeModifierContent) content);
            }
        }
        // Passes null, not an empty list, when no shape modifier was found.
        shapeContent.setShapeModifiers(shapeModifiers);
    }

    @NonNull
    public Path getPath() {
        if (pathValid) {
            return path;
        }
        //重建path，hidden时保持为空
        path.reset();
        if (hidden) {
            pathValid = true;
            return path;
        }
        //自己动画（渐变）更新到Path
        Path shapePath = (Path) shapeContent.getValue();
        // With no current shape the path stays reset and pathValid stays false, so the next call
        // tries again instead of caching an empty path.
        if (shapePath == null) {
            return path;
        }
        path.set(shapePath);
        // Even-odd fill leaves holes where subpaths overlap or nest, whatever direction each
        // subpath winds.
        path.setFillType(Path.FillType.EVEN_ODD);
        //应用trim
        trimPaths.apply(path);
        pathValid = true;
        return path;
    }
}

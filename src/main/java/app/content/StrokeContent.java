/*
 * Holds a stroke's name, hidden flag and animated colour for one layer. The colour animation is
 * registered with that layer so the layer's progress moves it. addValueCallback lets callers
 * override the colour or attach or clear a colour-filter animation, keeping the layer's animation
 * list in step. draw returns at once for a hidden stroke and otherwise reads the colour for the
 * current progress. The static helpers map integer codes to Paint cap and join styles.
 */
package app.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

//描边的绘制
public final class StrokeContent {

    @NonNull
    public final String name;

    @NonNull
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;

    public final BaseLayer layer;

    @Nullable
    public ValueCallbackKeyframeAnimation colorFilterAnimation;

    public final boolean hidden;

    public StrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeStroke strokeShape) {
        this.layer = layer;
        name = strokeShape.getName();
        hidden = strokeShape.isHidden();
        // The colour animation comes from the stroke's animatable colour; adding it to the layer
        // lets the layer update it as progress changes.
        colorAnimation = strokeShape.getColor().createAnimation();
        layer.addAnimation(colorAnimation);
    }

    public void addValueCallback(LottieValueCallback callback, Object property) {
        // Properties are matched by reference against LottieProperty constants.
        if (property == LottieProperty.COLOR) {
            //颜色的动画更新
            colorAnimation.setValueCallback(callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            //新的colorFilter
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                // The filter value comes only from the callback, so this animation is given no
                // keyframes of its own.
                colorFilterAnimation = new ValueCallbackKeyframeAnimation(callback, null);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) { //设置了描边为hidden
            return;
        }
        //颜色的动画估值
        ColorKeyframeAnimation colorKeyframes = (ColorKeyframeAnimation) colorAnimation;
        // getIntValue yields the colour interpolated for the current progress as a packed ARGB
        // int.
        int color = colorKeyframes.getIntValue();
    }

    private static Paint.Cap toCap(int lineCap) {
        // Code 1 maps to BUTT, 2 to ROUND, and 3 or any value other than 0 to SQUARE; 0 throws
        // NullPointerException.
        switch (lineCap) {
            case 0:
                throw new NullPointerException();
            case 1:
                return Paint.Cap.BUTT;
            case 2:
                return Paint.Cap.ROUND;
            case 3:
            default:
                return Paint.Cap.SQUARE;
        }
    }

    private static Paint.Join toJoin(int lineJoin) {
        // Code 1 maps to MITER, 2 to ROUND and 3 to BEVEL; 0 throws NullPointerException and any
        // other value yields null.
        switch (lineJoin) {
            case 0:
                throw new NullPointerException();
            case 1:
                return Paint.Join.MITER;
            case 2:
                return Paint.Join.ROUND;
            case 3:
                return Paint.Join.BEVEL;
            default:
                return null;
        }
    }

}

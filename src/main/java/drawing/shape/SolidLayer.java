/*
 * Draws a layer filled with a single animated color, then hands the rest of the drawing to
 * ShapeLayer. The color animation and any color-filter animation are registered with the owning
 * BaseLayer and notify this layer on each change. addValueCallback routes the color property to
 * the color animation, and it replaces the color-filter animation whenever a filter callback is
 * set or cleared. draw copies the current color, and the filter if there is one, into the paint
 * before delegating to the superclass.
 */
package drawing.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import animation.ValueCallback;
import animation.keyframe.ColorKeyframeAnimation;
import animation.keyframe.KeyframeAnimation;
import animation.keyframe.ValueCallbackKeyframeAnimation;
import app.ui.attributes.LottieProperty;
import layer.BaseLayer;
import shape.SolidShape;

public class SolidLayer extends ShapeLayer {
  private final BaseLayer animationsBuilder;
  private final KeyframeAnimation<Integer, Integer> colorAnimation;
  @Nullable
  private KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
  private final String layerName;
  private final boolean hidden;

  public SolidLayer(LottieDrawable lottieDrawable, BaseLayer layer, SolidShape layerModel) {
    super(lottieDrawable, layer, layerModel.getAnchorPoint().createAnimation(), layerModel.getPosition().createAnimation(),
        layerModel.getScale(), layerModel.getRotation(), layerModel.getOpacity(), layerModel.getSkew(), layerModel.getSkewAngle());
    this.animationsBuilder = layer;
    layerName = layerModel.getName();
    hidden = layerModel.isHidden();
    colorAnimation = layerModel.getColor().createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    if (property == LottieProperty.COLOR) {
      colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      if (colorFilterAnimation != null) {
        // The previous filter animation is unregistered first, so replacing or clearing the
        // callback does not leave an old animation attached to the layer.
        animationsBuilder.removeAnimation(colorFilterAnimation);
      }
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((ValueCallback<ColorFilter>) callback);
        colorFilterAnimation.addUpdateListener(this);
        animationsBuilder.addAnimation(colorFilterAnimation);
      }
    }
  }

  @Override
  public String getName() {
    return layerName;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // A hidden layer skips both the paint setup and the superclass drawing.
    if (hidden) {
      return;
    }

    // Casts to ColorKeyframeAnimation, so the color model must create that type; any other type
    // throws a ClassCastException here.
    paint.setColor(((ColorKeyframeAnimation) colorAnimation).getColor());
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    super.draw(canvas, parentMatrix, parentAlpha);
  }
}

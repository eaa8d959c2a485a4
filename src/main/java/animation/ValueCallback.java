/*
 * Supplies a property value during animation. getInterpolatedValue loads frames, endpoint values
 * and progress figures into this callback's calculator and passes the result to getValue. By
 * default getValue ignores that argument and returns the stored value, and subclasses can override
 * it to derive one.
 */
package animation;

import keyframe.KeyframeAnimation;

public class ValueCallback<T> {
   private final ValueCalculator<T> calculator = new ValueCalculator<>();
   protected T value;
   private KeyframeAnimation<?, ?> animation;

   public final void setAnimation(KeyframeAnimation<?, ?> animation) {
      this.animation = animation;
   }

   public ValueCallback() {
      this.value = null;
   }

   public ValueCallback(T value) {
      this.value = value;
   }

   /**
    * In this base class it returns only the constructor's value, which is null for the no-argument
    * form.
    */
   public T getValue(ValueCalculator<T> calculator) {
      return this.value;
   }

   public final T getInterpolatedValue(float startFrame, float endFrame, T startValue, T endValue, float interpolatedLinearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
      return this.getValue(this.calculator.set(startFrame, endFrame, startValue, endValue, interpolatedLinearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
   }
}

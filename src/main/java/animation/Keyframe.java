/*
 * Describes one segment of an animated value: a start and end value of type T, a start frame, an
 * optional end frame, and one interpolator, a separate x and y pair, or none at all. Start and end
 * progress come from the owning composition's start frame and frame duration. They are computed on
 * first read and then cached, so that timing must be settled before then. A keyframe without a
 * composition spans progress 0 to 1. Numeric endpoint values are also unboxed once and cached.
 */
package animation;

import app.ui.attributes.Composition;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe<T> {
   private final Composition composition;

   // Sentinel values mark the cached unboxed values as not yet computed.
   private float startValueFloat = -3987645.8F;
   private int startValueInt = 784923401;
   private float endValueFloat = -3987645.8F;
   private int endValueInt = 784923401;
   public final T startValue;
   /**
    * endValue and endFrame can change after construction. getEndProgress caches its result on
    * first call, so a new endFrame has to be set before progress is first read.
    */
   public T endValue;
   public final Interpolator interpolator;
   public final Interpolator yInterpolator;
   public final Interpolator xInterpolator;
   public final float startFrame;
   public Float endFrame;
   /**
    * Float.MIN_VALUE is the smallest positive float, not a negative one. It marks both cached
    * progress values as not yet computed.
    */
   private float startProgress = Float.MIN_VALUE;
   private float endProgress = Float.MIN_VALUE;
   public PointF pathStartPoint = null;
   public PointF pathEndPoint = null;

   public Keyframe(Composition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      this.yInterpolator = null;
      this.xInterpolator = null;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * Leaves the single interpolator null. A keyframe built here is not a hold keyframe when either
    * axis interpolator is non-null.
    */
   public Keyframe(Composition composition, T startValue, T endValue, Interpolator yInterpolator, Interpolator xInterpolator, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = null;
      this.yInterpolator = yInterpolator;
      this.xInterpolator = xInterpolator;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   protected Keyframe(Composition composition, T startValue, T endValue, Interpolator startInterpolator, Interpolator yInterpolator, Interpolator xInterpolator, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = startInterpolator;
      this.yInterpolator = yInterpolator;
      this.xInterpolator = xInterpolator;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * Holds one constant value. With no composition, progress runs from 0 to 1, and the frame
    * bounds run from the smallest positive float to the largest. isHold returns true because every
    * interpolator is null.
    */
   public Keyframe(T value) {
      this.composition = null;
      this.startValue = value;
      this.endValue = value;
      this.interpolator = null;
      this.yInterpolator = null;
      this.xInterpolator = null;
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
   }

   public boolean isHold() {
      return this.interpolator == null && this.yInterpolator == null && this.xInterpolator == null;
   }

   /**
    * The range is half-open. With start 0.25 and end 0.5, progress 0.25 is contained, but 0.5
    * belongs to the next keyframe.
    */
   public boolean containsProgress(float progress) {
      return progress >= this.getStartProgress() && progress < this.getEndProgress();
   }

   public float getEndProgress() {
      if (this.composition == null) {
         return 1.0F;
      } else {
         // A null endFrame means the segment runs to the end, giving 1. Otherwise the frame span
         // is scaled by the duration and added to the start progress. Start frame 25, end frame
         // 50, duration 100 and composition start 0 give 0.25 + 0.25 = 0.5.
         if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
               this.endProgress = 1.0F;
            } else {
               float duration = this.composition.getDurationFrames();
               float endFrameProgress = (this.endFrame - this.startFrame) / duration;
               this.endProgress = this.getStartProgress() + endFrameProgress;
            }
         }

         return this.endProgress;
      }
   }

   public float getStartProgress() {
      Composition composition = this.composition;
      if (composition == null) {
         return 0.0F;
      } else {
         if (this.startProgress == Float.MIN_VALUE) {
            // Subtracts the composition's own start frame before scaling. A composition starting
            // at frame 10 with 100 frames puts start frame 35 at 0.25.
            this.startProgress = (this.startFrame - composition.getStartFrame()) / composition.getDurationFrames();
         }

         return this.startProgress;
      }
   }

   @Override
   public String toString() {
      return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
   }

   public float getStartValueFloat() {
      if (this.startValueFloat == -3987645.8F) {
         // The cast throws ClassCastException if startValue is not a Float, and unboxing throws
         // NullPointerException if it is null. The other three value getters behave the same way.
         this.startValueFloat = (Float)this.startValue;
      }

      return this.startValueFloat;
   }

   public int getStartValueInt() {
      if (this.startValueInt == 784923401) {
         this.startValueInt = (Integer)this.startValue;
      }

      return this.startValueInt;
   }

   public float getEndValueFloat() {
      if (this.endValueFloat == -3987645.8F) {
         this.endValueFloat = (Float)this.endValue;
      }

      return this.endValueFloat;
   }

   public int getEndValueInt() {
      if (this.endValueInt == 784923401) {
         this.endValueInt = (Integer)this.endValue;
      }

      return this.endValueInt;
   }
}

/*
 * Holds a mutable pair of x and y scale factors that default to 1 on both axes; setScale
 * overwrites both in place.
 */
package animation;

public class ScaleXY {
   private float scaleX;
   private float scaleY;

   public ScaleXY(float scaleX, float scaleY) {
      this.scaleX = scaleX;
      this.scaleY = scaleY;
   }

   public ScaleXY() {
      this(1.0F, 1.0F);
   }

   public void setScale(float scaleX, float scaleY) {
      this.scaleX = scaleX;
      this.scaleY = scaleY;
   }

   public float getScaleX() {
      return this.scaleX;
   }

   public float getScaleY() {
      return this.scaleY;
   }

   @Override
   public String toString() {
      return this.getScaleX() + "x" + this.getScaleY();
   }

   /**
    * Uses exact float equality, so 1.0 and 0.9999999 count as different.
    */
   public boolean isEqualTo(float scaleX, float scaleY) {
      return this.scaleX == scaleX && this.scaleY == scaleY;
   }
}

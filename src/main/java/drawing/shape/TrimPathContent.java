/*
 * Holds the start, end and offset animations of a trim path, registers them with the layer, and
 * forwards every change notification from them to the listeners added through addListener. It
 * draws nothing itself and ignores setContents. MergePathsContent reads its type and adds itself
 * as a listener, so any trim animation change invalidates the merged path.
 */
package drawing.shape;

import java.util.ArrayList;
import java.util.List;

import animation.keyframe.KeyframeAnimation;
import layer.BaseLayer;
import shape.TrimPath;

public class TrimPathContent implements Content, KeyframeAnimation.AnimationListener {
  private final String name;
  private final boolean hidden;
  private final TrimPath.Type type;
  private final KeyframeAnimation<?, Float> endAnimation;
  private final KeyframeAnimation<?, Float> startAnimation;
  private final KeyframeAnimation<?, Float> offsetAnimation;
  /**
   * Duplicates are not filtered, so a listener that is added twice is notified twice per change.
   */
  private final List<KeyframeAnimation.AnimationListener> listeners = new ArrayList<>();


  public TrimPathContent(BaseLayer layer, TrimPath trimPath) {
    name = trimPath.getName();
    hidden = trimPath.isHidden();
    type = trimPath.getType();
    startAnimation = trimPath.getStart().createAnimation();
    endAnimation = trimPath.getEnd().createAnimation();
    offsetAnimation = trimPath.getOffset().createAnimation();
    layer.addAnimation(startAnimation);
    layer.addAnimation(endAnimation);
    layer.addAnimation(offsetAnimation);
    startAnimation.addUpdateListener(this);
    endAnimation.addUpdateListener(this);
    offsetAnimation.addUpdateListener(this);
  }

  @Override
  public void onValueChanged() {
    // The index loop rereads size(), so a listener added during notification is still reached in
    // the same pass.
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
  }

  void addListener(KeyframeAnimation.AnimationListener listener) {
    listeners.add(listener);
  }

  public KeyframeAnimation<?, Float> getEnd() {
    return endAnimation;
  }

  public KeyframeAnimation<?, Float> getOffset() {
    return offsetAnimation;
  }

  public KeyframeAnimation<?, Float> getStart() {
    return startAnimation;
  }

  TrimPath.Type getType() {
    return type;
  }

  public boolean isHidden() {
    return hidden;
  }
}

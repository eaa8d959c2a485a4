/*
 * Supplies a cached Android Path for a shape whose geometry comes from a keyframe path animation,
 * and rebuilds it only after a change. setContents collects the simultaneous trim paths into a
 * PathMerger, listens for their changes, and passes any shape modifiers to the path animation.
 * Animation or trim updates call onValueChanged, which marks the cache stale and asks the drawable
 * to redraw. getPath then copies the animated path, sets even-odd fill and applies the merger.
 */
package drawing.shape;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

import animation.keyframe.KeyframeAnimation;
import animation.keyframe.PathKeyframeAnimation;
import layer.BaseLayer;
import shape.ShapePath;
import shape.TrimPath;

public class MergePathsContent implements PathContent, KeyframeAnimation.AnimationListener {
  private final String name;
  private final LottieDrawable lottieDrawable;
  private final PathKeyframeAnimation pathAnimation;
  private final boolean hidden;

  private final Path path = new Path();
  private final PathMerger pathMerger = new PathMerger();
  // Cleared whenever an animation changes, so getPath() rebuilds the path.
  private boolean pathValid;

  public MergePathsContent(LottieDrawable lottieDrawable, BaseLayer layer,
                           ShapePath mergePaths) {
    name = mergePaths.getName();
    hidden = mergePaths.isHidden();
    this.lottieDrawable = lottieDrawable;
    this.pathAnimation = mergePaths.getShapeData().createAnimation();
    layer.addAnimation(pathAnimation);
    // Updates reach onValueChanged, which clears pathValid so the next getPath rebuilds.
    pathAnimation.addUpdateListener(this);
  }

  private void invalidate() {
    pathValid = false;
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void onValueChanged() {
    invalidate();
  }

  @Override
  public void setContents(List<Content> content, List<Content> contentsAfter) {
    // Stays null when no modifier is found, so setModifiers receives null rather than an empty
    // list.
    List<ShapeModifierContent> pathGroups = null;
    for (int i = 0; i < content.size(); i++) {
      Content content1 = content.get(i);
      // Only trim paths of the simultaneous type join the merger; trim paths of any other type
      // fall through to the modifier check.
      if (content1 instanceof TrimPathContent
          && ((TrimPathContent) content1).getType() == TrimPath.Type.SIMULTANEOUSLY) {
        TrimPathContent trimPath = (TrimPathContent) content1;
        pathMerger.add(trimPath);
        trimPath.addListener(this);
      }else if (content1 instanceof ShapeModifierContent) {
        if (pathGroups == null) {
          pathGroups = new ArrayList<>();
        }

        pathGroups.add((ShapeModifierContent) content1);
      }
    }
    pathAnimation.setModifiers(pathGroups);
  }

  @Override
  public Path getPath() {
    if (pathValid) {
      return path;
    }

    path.reset();
    // A hidden shape yields an empty path that is marked valid, so it is not reset again on later
    // calls.
    if (hidden) {
      pathValid = true;
      return path;
    }

    Path localPath = pathAnimation.getValue();
    if (localPath == null) {
      // Left invalid so the next call tries again.
      return path;
    }

    path.set(localPath);
    path.setFillType(Path.FillType.EVEN_ODD);

    pathMerger.apply(path);

    pathValid = true;
    return path;
  }
}

/*
 * Header layout with an optional icon, title, subtitle and overflow button, configured from XML
 * attributes or setters. Every setter stores its value in a field as well as applying it.
 * applyState reapplies all stored values each time the view attaches to a window, so values set
 * before attach are not lost. In the layout editor no children are inflated, and the view fields
 * stay null.
 */
package com.syleto.squirrel.common.view;

import app.popup.OverflowMenuController;

import resources.DimenIds;
import resources.IconRes;
import app.ui.attributes.StyleableIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import app.resources.generated.StyleAttrIds;

import com.syleto.squirrel.common.CommonViewIds;
import com.syleto.squirrel.common.ContextExtensionsKt;
import com.syleto.squirrel.common.LayoutIds;

public class HeaderContainerView extends ConstraintLayout {

  private TextView titleView;
  private TextView subtitleView;
  private ImageView iconView;
  private ImageButton overflowButton;
  private OverflowMenuController overflowMenu;
  /**
   * Icon size and text start margin stay 0 unless the icon attribute was set at inflation.
   */
  private int textMarginStart = 0;
  private int iconSize = 0;
  private int iconResId = 0;

  private CharSequence titleText;
  private int titleTextAppearance;
  private boolean overflowMenuVisible;
  private boolean subtitleVisible;
  private CharSequence subtitleText;
  private int subtitleTextAppearance;
  private boolean titleSingleLine;
  private int verticalPadding;

  public HeaderContainerView(Context context) {
    super(context);
    initViews(context, null);
  }

  public HeaderContainerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public HeaderContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs);
  }

  @SuppressLint("ResourceType")
  private void applyState() {
    // Text is shifted by the margin to clear the icon; with no icon from XML the margin is 0.
    setMarginStart(titleView, textMarginStart);
    setMarginStart(subtitleView, textMarginStart);
    iconView.getLayoutParams().height = iconSize;
    iconView.getLayoutParams().width = iconSize;
    // Reassigning the layout params makes the new icon size take effect in the next layout.
    iconView.setLayoutParams(iconView.getLayoutParams());

    // The icon shows only when a nonzero resource id is stored.
    setIconVisibility(hasIcon());

    setOverflowMenuVisibility(overflowMenuVisible);
    overflowMenu.onMenuClicked();

    setTitleText(titleText);
    setTitleSingleLine(titleSingleLine);
    // A style id of 0 means none, so the current appearance is kept.
    if (titleTextAppearance > 0) {
      setTitleTextAppearance(titleTextAppearance);
    }
    setSubtitleText(subtitleText);
    // The subtitle needs both the visible flag and non-empty text; a true flag with null text
    // still hides it.
    setSubtitleVisibility(subtitleVisible && !TextUtils.isEmpty(subtitleText));
    if (subtitleTextAppearance > 0) {
      setSubtitleTextAppearance(subtitleTextAppearance);
    }

    if (iconResId > 0) {
      setIcon(iconResId);
    }

    if (verticalPadding > 0) {
      // Replaces top and bottom padding only; left and right keep their values.
      setPadding(getPaddingLeft(), verticalPadding, getPaddingRight(), verticalPadding);
    }
  }

  private void applyTypeface(TextView textView, int style) {
    // Reads fontFamily from the style; when it names a font resource, that font is set explicitly
    // on top of the text appearance. A missing attribute or an id of -1 leaves the typeface
    // unchanged.
    TypedArray ta = getContext().obtainStyledAttributes(style, new int[] { StyleAttrIds.fontFamily });
    Typeface customFont = null;
    if (ta.hasValue(0)) {
      int fontResId = ta.getResourceId(0, -1);
      if (fontResId != -1) {
        customFont = ResourcesCompat.getFont(getContext(), fontResId);
      }
    }
    ta.recycle();

    if (customFont != null) {
      textView.setTypeface(customFont);
    }
  }

  private void initViews(Context context, AttributeSet attrs) {
    if (isInEditMode()) {
      // Returning here leaves every child view field null, which the text setters check for.
      return;
    }

    // attachToRoot true makes the inflated views children of this layout, so bindView can find
    // them by id.
    LayoutInflater.from(context).inflate(LayoutIds.headerContainerView, this, true);
    iconView = (ImageView) ContextExtensionsKt.bindView(this, CommonViewIds.headerIcon);
    titleView = (TextView) ContextExtensionsKt.bindView(this, CommonViewIds.headerTitle);
    subtitleView = (TextView) ContextExtensionsKt.bindView(this, CommonViewIds.headerSubtitle);
    overflowButton = (ImageButton) ContextExtensionsKt.bindView(this, CommonViewIds.headerOverflowButton);
    overflowMenu = new OverflowMenuController(overflowButton);
    if (attrs != null) {
      TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableIds.headerContainerView);
      iconResId = ta.getResourceId(StyleableIds.icon, 0);
      // Size and margin are read only when there is an icon; the dimension resources are their
      // defaults.
      if (hasIcon()) {
        textMarginStart = ta.getDimensionPixelOffset(StyleableIds.textMarginStart, getResources()
            .getDimensionPixelOffset(DimenIds.headerTextMarginStart));
        iconSize = ta.getDimensionPixelOffset(StyleableIds.iconSize, getResources()
            .getDimensionPixelOffset(DimenIds.headerIconSize));
      }
      titleText = ta.getText(StyleableIds.title);
      titleTextAppearance = ta.getResourceId(StyleableIds.titleTextAppearance,
          IconRes.titleTextAppearanceStyle);

      // Subtitle defaults to visible and the overflow button to hidden.
      subtitleVisible = ta.getBoolean(StyleableIds.subtitleVisible, true);
      overflowMenuVisible = ta.getBoolean(StyleableIds.overflowMenuVisible, false);

      subtitleText = ta.getText(StyleableIds.subtitle);
      subtitleTextAppearance = ta.getResourceId(StyleableIds.subtitleTextAppearance,
          IconRes.subtitleTextAppearanceStyle);
      verticalPadding = ta.getDimensionPixelOffset(StyleableIds.verticalPadding,
                                                   getResources().getDimensionPixelOffset(DimenIds.headerVerticalPadding));

      ta.recycle();
    } else {
      // Without attrs the fields keep Java defaults, so subtitleVisible is false and the subtitle
      // stays hidden after attach until setSubtitleVisibility(true) is called.
      onFinishInflate();
    }
  }

  private void setMarginStart(View view, int marginStart) {
    // The cast relies on ConstraintLayout's child params extending MarginLayoutParams.
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    params.setMarginStart(marginStart);
    view.setLayoutParams(params);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!isInEditMode()) {
      applyState();
    }
  }

  public void setIcon(int iconResId) {
    // Storing the id lets applyState restore it; visibility is not touched, so a hidden icon also
    // needs setIconVisibility(true).
    this.iconResId = iconResId;
    this.iconView.setImageResource(iconResId);
  }

  public void setIconVisibility(boolean iconVisible) {
    iconView.setVisibility(iconVisible ? VISIBLE : GONE);
  }

  public void setOverflowMenuVisibility(boolean overflowMenuAvailable) {
    this.overflowMenuVisible = overflowMenuAvailable;
    overflowButton.setVisibility(overflowMenuAvailable ? VISIBLE : GONE);
  }

  public void setSubtitleText(CharSequence subtitleText) {
    this.subtitleText = subtitleText;
    if (subtitleView != null) {
      this.subtitleView.setText(subtitleText);
    }
  }

  public void setSubtitleTextAppearance(int style) {
    this.subtitleTextAppearance = style;
    if (subtitleView != null) {
      TextViewCompat.setTextAppearance(subtitleView, style);
      applyTypeface(subtitleView, style);
    }
  }

  public void setSubtitleVisibility(boolean subtitleVisible) {
    this.subtitleVisible = subtitleVisible;
    if (subtitleView != null) {
      subtitleView.setVisibility(subtitleVisible ? VISIBLE : GONE);
    }
  }

  public void setTitleSingleLine(boolean singleLine) {
    this.titleSingleLine = singleLine;
    if (titleView != null) {
      titleView.setSingleLine(singleLine);
      // Ellipsize END is added when turning single line on but not cleared when turning it off.
      if (singleLine) {
        titleView.setEllipsize(TextUtils.TruncateAt.END);
      }
    }
  }

  public void setTitleText(CharSequence text) {
    this.titleText = text;
    if (titleView != null) {
      titleView.setText(text);
    }
  }

  public void setTitleTextAppearance(int style) {
    this.titleTextAppearance = style;
    if (titleView != null) {
      TextViewCompat.setTextAppearance(titleView, style);
      applyTypeface(titleView, style);
    }
  }

  public boolean hasIcon() {
    return iconResId != 0;
  }
}

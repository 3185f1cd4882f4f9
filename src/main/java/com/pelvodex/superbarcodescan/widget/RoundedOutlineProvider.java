/*
 * Gives a view an outline taken either from its background or from the owner's bounds as a rounded
 * rectangle.
 */
package com.pelvodex.superbarcodescan.widget;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

class RoundedOutlineProvider extends ViewOutlineProvider {
  final RoundedClipLayout owner;
  RoundedOutlineProvider(RoundedClipLayout owner) {
    this.owner = owner;
  }

  @Override
  public void getOutline(View view, Outline outline) {
    if (owner.useBackgroundOutline) {
      ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
    } else {
      final Rect rect = new Rect();
      owner.bounds.roundOut(rect);
      // roundOut widens fractional edges to whole pixels; the radius is half the width, so an
      // 80-pixel-wide rect gets a radius of 40.
      outline.setRoundRect(rect, rect.width() / 2.0f);
    }
  }
}

/*
 * Binds ImageSortView's view fields to views found by ID inside a source view, and clears them on
 * unbind. The one-argument constructor uses the target itself as the source. Each lookup throws if
 * its ID is missing or the view has the wrong class, so the layout must contain all six views.
 * unbind may run once; a second call throws because target is already null.
 */
package com.drabero.componentclassroom.widget.sort;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;

public class ImageSortView_ViewBinding implements Unbinder {
  private ImageSortView target;

  @UiThread
  public ImageSortView_ViewBinding(ImageSortView target) {
    this(target, target);
  }

  @UiThread
  public ImageSortView_ViewBinding(ImageSortView target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message when the lookup fails.
    target.outPiece = Utils.findRequiredViewAsType(source, R.id.out_piece, "field 'outPiece'", LinearLayout.class);
    target.outPiece2 = Utils.findRequiredViewAsType(source, R.id.out_piece2, "field 'outPiece2'", LinearLayout.class);
    target.whiteApertureLayout = Utils.findRequiredViewAsType(source, R.id.white_aperture_layout, "field 'whiteApertureLayout'", RelativeLayout.class);
    target.inPiece = Utils.findRequiredViewAsType(source, R.id.in_piece, "field 'inPiece'", RelativeLayout.class);
    target.puzzleBg = Utils.findRequiredViewAsType(source, R.id.puzzle_bg, "field 'puzzleBg'", ImageView.class);
    target.iv_game_skip = Utils.findRequiredViewAsType(source, R.id.iv_game_skip,"field 'iv_game_skip'" ,ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSortView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outPiece = null;
    target.outPiece2 = null;
    target.whiteApertureLayout = null;
    target.inPiece = null;
    target.puzzleBg = null;
    target.iv_game_skip = null;
  }
}

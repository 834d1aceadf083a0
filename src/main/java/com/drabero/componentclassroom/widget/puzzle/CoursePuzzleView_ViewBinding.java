/*
 * Assigns a CoursePuzzleView's view fields from children looked up by id under a source view, then
 * clears them again. The constructor finds each required child by its id and expected type and
 * writes it straight into the target's fields. unbind() drops the target reference and nulls those
 * same fields. A binding can therefore be unbound only once.
 */
package com.drabero.componentclassroom.widget.puzzle;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.drabero.componentclassroom.R;

public class CoursePuzzleView_ViewBinding implements Unbinder {
  private CoursePuzzleView target;

  @UiThread
  public CoursePuzzleView_ViewBinding(CoursePuzzleView target) {
    // With this form the target view is itself the root searched for its children.
    this(target, target);
  }

  @UiThread
  public CoursePuzzleView_ViewBinding(CoursePuzzleView target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails if the id is absent under source or the view has another
    // type; the quoted field name is used in that failure message.
    target.outPiece = Utils.findRequiredViewAsType(source, R.id.out_piece, "field 'outPiece'", LinearLayout.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.puzzle_frame, "field 'frame'", ImageView.class);
    target.inPiece = Utils.findRequiredViewAsType(source, R.id.in_piece, "field 'inPiece'", FrameLayout.class);
    target.dash = Utils.findRequiredViewAsType(source, R.id.puzzle_dash, "field 'dash'", ImageView.class);
    target.puzzleBg = Utils.findRequiredViewAsType(source, R.id.puzzle_bg, "field 'puzzleBg'", ImageView.class);
    target.outPieceBg = Utils.findRequiredViewAsType(source, R.id.out_piece_bg, "field 'outPieceBg'", ImageView.class);
    target.puzzleBottomBg = Utils.findRequiredViewAsType(source, R.id.puzzle_bottom_bg, "field 'puzzleBottomBg'", ImageView.class);
    target.trumpet = Utils.findRequiredViewAsType(source, R.id.trumpet, "field 'trumpet'", ImageView.class);
    target.chooseRight = Utils.findRequiredViewAsType(source, R.id.choose_right_lottie_view, "field 'chooseRight'", LottieAnimationView.class);
    target.iv_game_skip = Utils.findRequiredViewAsType(source, R.id.iv_game_skip, "field 'iv_game_skip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePuzzleView target = this.target;
    // A second call lands here, because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the target's references to its children after unbinding.
    target.outPiece = null;
    target.frame = null;
    target.inPiece = null;
    target.dash = null;
    target.puzzleBg = null;
    target.outPieceBg = null;
    target.puzzleBottomBg = null;
    target.trumpet = null;
    target.chooseRight = null;
    target.iv_game_skip = null;
  }
}

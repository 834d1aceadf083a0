/*
 * Looks up eight views by id in a source view and assigns them to fields of a PageCollocationView,
 * then clears those fields again on unbind. The one-argument constructor uses the target itself as
 * the source. unbind works only once; a second call throws.
 */
package com.drabero.componentclassroom.widget;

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

/**
 * Binds PageCollocationView's picture, places, piece rows, next-page button and skip by view id.
 */
public class PageCollocationView_ViewBinding implements Unbinder {
  private PageCollocationView target;

  @UiThread
  public PageCollocationView_ViewBinding(PageCollocationView target) {
    this(target, target);
  }

  @UiThread
  public PageCollocationView_ViewBinding(PageCollocationView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and names the field
    // in the message. A layout without one of these views therefore fails at binding time.
    target.pageAction = Utils.findRequiredViewAsType(source, R.id.page_action, "field 'pageAction'", ImageView.class);
    target.chooseRight = Utils.findRequiredViewAsType(source, R.id.page_action3, "field 'chooseRight'", LottieAnimationView.class);
    target.puzzleBg = Utils.findRequiredViewAsType(source, R.id.puzzle_bg, "field 'puzzleBg'", ImageView.class);
    target.inPiece = Utils.findRequiredViewAsType(source, R.id.in_piece, "field 'inPiece'", FrameLayout.class);
    target.outPiece = Utils.findRequiredViewAsType(source, R.id.out_piece, "field 'outPiece'", LinearLayout.class);
    target.outPiece2 = Utils.findRequiredViewAsType(source, R.id.out_piece2, "field 'outPiece2'", LinearLayout.class);
    target.outPiece3 = Utils.findRequiredViewAsType(source, R.id.out_piece3, "field 'outPiece3'", LinearLayout.class);
    target.iv_game_skip = Utils.findRequiredViewAsType(source, R.id.iv_game_skip, "field 'iv_game_skip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageCollocationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing its fields marks the binding as used up, which is what
    // makes a repeated call fail.
    this.target = null;

    target.pageAction = null;
    target.chooseRight = null;
    target.puzzleBg = null;
    target.inPiece = null;
    target.outPiece = null;
    target.outPiece2 = null;
    target.outPiece3 = null;
    target.iv_game_skip = null;
  }
}

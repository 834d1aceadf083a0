/*
 * The class screens' title bar, inflated and bound in the constructor. setTitle fills the room
 * name, and the close click finds the hosting Activity and sends it a back press.
 */
package io.agora.education.classroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import io.agora.education.R;

/**
 * The class screens' title bar: the room's name and a close button that leaves as back does.
 */
public class TitleView extends RelativeLayout {
    @Nullable
    ImageView iv_quality;
    TextView tv_room_name;

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_view, this, true);
        ButterKnife.bind(this);
    }

    public void setTitle(String title) {
        tv_room_name.setText(title);
    }

    void onClock(View view) {
        Context context = getContext();
        // The view's context can be a wrapper, such as a theme wrapper, around the activity. The
        // loop peels wrappers until it reaches an Activity or a context that wraps nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // If no Activity is found at the end of the chain, the click does nothing.
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}

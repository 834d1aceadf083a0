/*
 * Offers four playback speeds in a bottom panel built as a separate inner Dialog, and highlights
 * the speed currently chosen. Only setSpeedContans builds the inner dialog, so it must be called
 * before showDialog; until then showDialog does nothing because the dialog is null. Each call
 * builds a fresh dialog from the given label. Tapping a speed reports its factor and label to the
 * listener and dismisses the dialog. Cancelling goes through closeDialog, which also tells the
 * listener that the dialog closed.
 */
package com.drabero.componentclassroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.R;

public class CourseSpeedDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;

    private TextView tvSpeed05, tvSpeed10, tvSpeed15, tvSpeed20;

    /**
     * Matched to speedText by index: for example, entry 2 pairs 1.5f with "1.5X".
     */
    private float[] speeds = new float[]{
            0.5f, 1f, 1.5f, 2f,
    };

    private String[] speedText = new String[]{
            "0.5X", "1.0X", "1.5X", "2.0X",
    };
    /**
     * Label of the current speed; it is highlighted only if it exactly equals one of the speedText
     * strings.
     */
    private String speedContans;

    private Dialog mDialog;
    private OnDialogListener mListener;


    /**
     * Only records the label; the dialog is not built until setSpeedContans is called.
     */
    public CourseSpeedDialog(@NonNull Activity context, String contans) {
        super(context);
        mContext = context;
        speedContans = contans;
    }

    public void setSpeedContans(String contans) {
        speedContans = contans;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.room_dialog_class_speed);
        mDialog.setCanceledOnTouchOutside(false);
        tvSpeed05 = mDialog.findViewById(R.id.tv_speed_05);
        tvSpeed10 = mDialog.findViewById(R.id.tv_speed_10);
        tvSpeed15 = mDialog.findViewById(R.id.tv_speed_15);
        tvSpeed20 = mDialog.findViewById(R.id.tv_speed_20);

        // This later call replaces the false set above, so a touch outside cancels the dialog and
        // triggers closeDialog.
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setDimAmount(0f);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.public_DialogBottomStyleAnimation);
        // The height comes from a dimension resource and is truncated to whole pixels.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.dp_220));
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent)));
        tvSpeed05.setOnClickListener(this);
        tvSpeed10.setOnClickListener(this);
        tvSpeed15.setOnClickListener(this);
        tvSpeed20.setOnClickListener(this);
        setSpeedTextColor(speedContans);
        mDialog.setOnCancelListener(dialog -> closeDialog());
    }

    // Highlights the currently selected speed, all others stay white
    private void setSpeedTextColor(String ns) {
        tvSpeed05.setTextColor(mContext.getResources().getColor(R.color.public_c_ffffff));
        tvSpeed10.setTextColor(mContext.getResources().getColor(R.color.public_c_ffffff));
        tvSpeed15.setTextColor(mContext.getResources().getColor(R.color.public_c_ffffff));
        tvSpeed20.setTextColor(mContext.getResources().getColor(R.color.public_c_ffffff));

        // Matching is exact and case-sensitive, so a label such as "1X" leaves every option white,
        // and a null label throws here.
        if (ns.equals("0.5X")) {
            tvSpeed05.setTextColor(mContext.getResources().getColor(R.color.public_c_ffac845b));
        } else if (ns.equals("1.0X")) {
            tvSpeed10.setTextColor(mContext.getResources().getColor(R.color.public_c_ffac845b));
        } else if (ns.equals("1.5X")) {
            tvSpeed15.setTextColor(mContext.getResources().getColor(R.color.public_c_ffac845b));
        } else if (ns.equals("2.0X")) {
            tvSpeed20.setTextColor(mContext.getResources().getColor(R.color.public_c_ffac845b));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids other than the four speed views are ignored.
        if (id == R.id.tv_speed_05 || id == R.id.tv_speed_10 || id == R.id.tv_speed_15 || id == R.id.tv_speed_20) {
            if (mListener != null) {
                if (id == R.id.tv_speed_05) {
                    // For example, tapping the 0.5 view reports (0.5f, "0.5X").
                    mListener.onCheckSpeedListener(speeds[0], speedText[0]);
                } else if (id == R.id.tv_speed_10) {
                    mListener.onCheckSpeedListener(speeds[1], speedText[1]);
                } else if (id == R.id.tv_speed_15) {
                    mListener.onCheckSpeedListener(speeds[2], speedText[2]);
                } else if (id == R.id.tv_speed_20) {
                    mListener.onCheckSpeedListener(speeds[3], speedText[3]);
                }

                // The dismissal sits inside the listener check, so with no listener set a tap
                // neither reports nor closes. Dismiss does not fire the cancel listener, so
                // closeSpeedDialog is not sent after a selection.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        }
    }

    public void showDialog() {
        if (!mContext.isFinishing() && mDialog != null && !mDialog.isShowing()) {
            try {
                mDialog.show();
            } catch (Exception e) {
                LoggerUtil.e(e.toString());
            }
        }
    }

    /**
     * Notifies the listener whenever the dialog exists, even if it is already hidden.
     */
    public void closeDialog() {
        if (mDialog != null) {
            if (mListener != null) {
                mListener.closeSpeedDialog();
            }
            mDialog.dismiss();
        }
    }

    public void setOnDialogListener(OnDialogListener listener) {
        mListener = listener;
    }

    public interface OnDialogListener {
        void onCheckSpeedListener(float time, String text);

        void closeSpeedDialog();
    }
}

package com.drabero.componentclassroom.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabero.componentclassroom.module.compose.CropColor;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour item of the adjust menu: its title and a row of swatches; a tap picks a swatch and
 * reports its index and colour.
 */
public class ColorSelectorView extends BaseAdjsutItemView {

    public interface ColorItemSelectedListener {
        void selectedItem(int type, View view, CropColor color);
    }

    private final TextView mTitle;
    private final LinearLayout mSwatches;
    private final List<CropColor> mColors = new ArrayList<>();
    private ColorItemSelectedListener mListener;
    private int mSelected = -1;

    public ColorSelectorView(@NonNull Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mSwatches = new LinearLayout(context);
        root.addView(mTitle);
        root.addView(mSwatches);
        addView(root);
    }

    public void setData(String title, List<CropColor> colors) {
        mTitle.setText(title);
        setColorData(colors, -1);
    }

    public void setColorData(List<CropColor> colors, int selected) {
        mColors.clear();
        if (colors != null) {
            mColors.addAll(colors);
        }
        mSelected = selected;
        mSwatches.removeAllViews();
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mColors.size(); i++) {
            final int index = i;
            View swatch = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(parse(mColors.get(i).getColor()));
            shape.setStroke(i == mSelected ? 6 : 0, Color.WHITE);
            swatch.setBackground(shape);
            swatch.setOnClickListener(v -> {
                setColorData(new ArrayList<>(mColors), index);
                if (mListener != null) {
                    mListener.selectedItem(index, v, mColors.get(index));
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 3;
            mSwatches.addView(swatch, params);
        }
    }

    private static int parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }

    public void setItemSelectedListener(ColorItemSelectedListener listener) {
        mListener = listener;
    }
}

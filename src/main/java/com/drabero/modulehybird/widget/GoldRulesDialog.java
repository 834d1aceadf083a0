/*
 * Shows a fixed rules layout in a title-less dialog whose single button dismisses it; it takes no
 * arguments and keeps no state.
 */
package com.drabero.modulehybird.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drabero.modulehybird.R;

/**
 * The rules of the bear-coin tasks, opened from the web page's rules menu item; "知道了" closes it.
 */
public class GoldRulesDialog extends DialogFragment {

    /**
     * Each call makes a new dialog, which the caller then shows through a fragment manager.
     */
    public static GoldRulesDialog getInstance() {
        return new GoldRulesDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is built, because a style set afterwards has no effect.
        setStyle(STYLE_NO_TITLE, R.style.public_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_dialog_gold_rules, container, false);
        // Dismissing closes the dialog and removes the fragment.
        view.findViewById(R.id.web_btn_rules_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}

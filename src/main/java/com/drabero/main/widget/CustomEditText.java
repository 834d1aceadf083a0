/*
 * Strips spaces from pasted text by rewriting the clipboard's first item before the normal paste
 * runs, so the edit then inserts the stripped text.
 */
package com.drabero.main.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * 自定义EditText，过滤粘贴板的空格
 */
public class CustomEditText extends AppCompatEditText {
    public CustomEditText(@NonNull Context context) {
        super(context);

    }

    public CustomEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {//粘贴，除此之外还有copy（复制），cut（剪切）
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = clipboard.getPrimaryClip();
                // Only the first clip item is used and only plain spaces are removed: "12 34 5" is
                // pasted as "12345". The system clipboard keeps the stripped text afterwards, so
                // later pastes elsewhere see it too.
                if (clipboard.hasPrimaryClip() && clip != null && clip.getItemAt(0) != null
                        && clip.getItemAt(0).getText() != null) {
                    ClipData newClip =
                            ClipData.newPlainText(null, clip.getItemAt(0).getText().toString().replace(" ", ""));
                    clipboard.setPrimaryClip(newClip);
                }
            }
        }
        // Copy, cut and every other menu action pass through unchanged.
        return super.onTextContextMenuItem(id);
    }
}

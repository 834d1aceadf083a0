/*
 * Stand-in for the Sobot customer-service chat SDK (not served): the chat screen. There is no
 * chat service here; the screen says so, for the user the Intent names.
 */
package com.sobot.chat.conversation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sobot.chat.api.model.Information;

public class SobotChatActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String user = null;
        Bundle bundle = getIntent().getBundleExtra("sobot_bundle_information");
        if (bundle != null && bundle.getSerializable("sobot_bundle_info") instanceof Information) {
            user = ((Information) bundle.getSerializable("sobot_bundle_info")).getUser_name();
        }
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.DKGRAY);
        text.setText((user == null || user.isEmpty() ? "" : user + "，") + "在线客服为替身服务，暂不能会话");
        setContentView(text);
    }
}

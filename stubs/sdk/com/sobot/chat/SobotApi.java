/*
 * Stand-in for the Sobot customer-service chat SDK (not served): the chat screen's display
 * settings, kept in the SDK's own preferences file for the chat screen.
 */
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.enumtype.SobotChatAvatarDisplayMode;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;

public class SobotApi {
    public static final String PREFERENCES = "sobot_stand_in";

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String content, boolean isShowDisplay) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("title_mode", mode.name())
                .putString("title_content", content)
                .putBoolean("title_shown", isShowDisplay)
                .apply();
    }

    public static void setChatAvatarDisplayMode(Context context, SobotChatAvatarDisplayMode mode, String content, boolean isShowAvatar) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("avatar_mode", mode.name())
                .putString("avatar_content", content)
                .putBoolean("avatar_shown", isShowAvatar)
                .apply();
    }
}

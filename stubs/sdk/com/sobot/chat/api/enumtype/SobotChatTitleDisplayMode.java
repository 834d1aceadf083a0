/*
 * Stand-in for the Sobot customer-service chat SDK (not served): what the chat screen's title
 * shows.
 */
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    /** The service's own title. */
    Default
}

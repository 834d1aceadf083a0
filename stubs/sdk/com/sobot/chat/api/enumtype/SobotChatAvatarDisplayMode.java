/*
 * Stand-in for the Sobot customer-service chat SDK (not served): which avatar the chat screen
 * shows for the service.
 */
package com.sobot.chat.api.enumtype;

public enum SobotChatAvatarDisplayMode {
    /** The service's own avatar. */
    Default
}

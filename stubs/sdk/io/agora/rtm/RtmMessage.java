/*
 * Stand-in for the Agora RTM SDK (not served; its messaging server can't be had here): 
 * a text message.
 */
package io.agora.rtm;

public class RtmMessage {
    private final String text;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

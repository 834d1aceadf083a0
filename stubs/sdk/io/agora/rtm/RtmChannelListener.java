/*
 * Stand-in for the Agora RTM SDK (not served; its messaging server can't be had here): 
 * what a channel tells its member.
 */
package io.agora.rtm;

public interface RtmChannelListener {
    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);

    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);
}

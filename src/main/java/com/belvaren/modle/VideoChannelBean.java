package com.belvaren.modle;

/**
 * A video channel: the same fields as a news channel.
 */
public class VideoChannelBean extends NewsChannelBean {
}

package com.belrevex.access.open.fastaccess.channel.interf;

import java.util.Map;

/**
 * Outcome of the channel's privacy agreement: agreed, or no channel agreement, in which case the
 * app's own agreement is shown with the dialog data in map.
 */
public interface ChannelAgreementListener {
    void isAgree();

    void noPolicy(Map<String, String> map);
}

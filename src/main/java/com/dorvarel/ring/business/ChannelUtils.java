package com.dorvarel.ring.business;

import android.content.Context;

import com.dorvarel.ring.R;
import com.dorvarel.ring.model.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * The home channels shown before the user has arranged any: the titles of R.array.home_channels,
 * with category codes 1, 2, 3 ... in that order.
 */
public class ChannelUtils {

    public static List<Channel> getChannels(Context context) {
        String[] titles = context.getResources().getStringArray(R.array.home_channels);
        List<Channel> channels = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Channel channel = new Channel();
            channel.Title = titles[i];
            channel.TitleCode = String.valueOf(i + 1);
            channels.add(channel);
        }
        return channels;
    }
}

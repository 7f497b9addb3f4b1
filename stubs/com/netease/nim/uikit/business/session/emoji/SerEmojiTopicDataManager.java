// Stand-in for NetEase NIM UIKit: keeps the chat topics the server suggested per account and tells the chat screens of new ones.
package com.netease.nim.uikit.business.session.emoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerEmojiTopicDataManager {
    public interface TopicDataObserver {
        void onTopicDataUpdated(String account, String topicJson);
    }

    private static final SerEmojiTopicDataManager INSTANCE = new SerEmojiTopicDataManager();
    private final Map<String, String> topics = new HashMap<>();
    private final List<TopicDataObserver> observers = new ArrayList<>();

    public static SerEmojiTopicDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getTopicData(String account) {
        return topics.get(account);
    }

    public void notifyTopicDataUpdated(String account, String topicJson) {
        List<TopicDataObserver> copy;
        synchronized (this) {
            topics.put(account, topicJson);
            copy = new ArrayList<>(observers);
        }
        for (TopicDataObserver o : copy) {
            o.onTopicDataUpdated(account, topicJson);
        }
    }

    public void notifyTopicDataUpdated(long account, String topicJson) {
        notifyTopicDataUpdated(String.valueOf(account), topicJson);
    }

    public synchronized void registerObserver(TopicDataObserver observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}

/*
 * Realm record holding one topic string as its primary key, so any topic is stored at most once.
 */
package io.bridarel.util.mqtt;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MyMqttSubscription extends RealmObject {

    @PrimaryKey
    private String topic;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}

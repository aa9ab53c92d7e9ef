/*
 * Keeps the MQTT topics this device subscribes to in Realm, so they can be listed or checked
 * later. Each method takes its Realm instance from MyRealmHelper.
 */
package io.bridarel.util.mqtt;

import io.bridarel.util.MyRealmHelper;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class MyMqttSubscriptionLocalStorage {

    public static void storeSubscription(String topic)   {
        Realm realm = MyRealmHelper.getRealmInstance();

        MyMqttSubscription myMqttSubscription = new MyMqttSubscription();
        myMqttSubscription.setTopic(topic);

        realm.beginTransaction();
        // copyToRealmOrUpdate overwrites a stored object that has the same primary key instead of
        // adding a second one.
        realm.copyToRealmOrUpdate(myMqttSubscription);
        realm.commitTransaction();
    }

    public static String[] getSubscriptions()   {
        Realm realm = MyRealmHelper.getRealmInstance();

        ArrayList<String> topics = new ArrayList<>();
        RealmResults<MyMqttSubscription> myMqttSubscriptions = realm.where(MyMqttSubscription.class).findAll();

        for (MyMqttSubscription myMqttSubscription : myMqttSubscriptions) {
            topics.add(myMqttSubscription.getTopic());
        }

        // Returns an empty array, not null, when no topics are stored.
        return topics.toArray(new String[topics.size()]);
    }

    public static Boolean doesSubscriptionExist(String topic)   {
        Realm realm = MyRealmHelper.getRealmInstance();

        RealmResults<MyMqttSubscription> myMqttSubscriptions = realm.where(MyMqttSubscription.class)
                .equalTo("topic", topic)
                .findAll();

        // True when one or more stored records match the topic exactly.
        if(myMqttSubscriptions.size() >= 1) {
            return true;
        }
        else {
            return false;
        }
    }

}

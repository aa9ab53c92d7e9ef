/*
 * Answers questions about the user's past actions by querying stored UserInput records in Realm.
 * Each query matches a pcuihId code and the id kept in arg1. The two status methods return the
 * arg2 value of the newest matching record. The other two only test whether any match exists, and
 * one of them limits the search to a recent time window.
 */
package io.bridarel.util.userinput;

import io.bridarel.util.MyRealmHelper;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

public class UserInputRead {

    public static Realm getRealm() {
        return MyRealmHelper.getRealmInstance();
    }

    public static int customListRowFavoriteStatus(int pmclrhId)  {
        int i = 0;
        Realm realm = getRealm();

        // Check if it was favorited
        RealmResults<UserInput> userInputs = realm.where(UserInput.class)
                .equalTo("pcuihId", 1)
                .equalTo("arg1", Integer.toString(pmclrhId))
                .findAllSorted("timestamp", false)
        ;

        // Sorting by timestamp, newest first, makes first() the latest change, so a favorite later
        // set back to 0 reads as 0. With no record the result is 0. A non-numeric arg2 would make
        // parseInt throw.
        if(!userInputs.isEmpty())  {
            UserInput userInput = userInputs.first();
            i = Integer.parseInt(userInput.getArg2());
        }

        return i;
    }

    public static int customListRowInterestedStatus(int pmclrhId)  {
        int i = 0;
        Realm realm = getRealm();

        // Check if it was marked as interested
        RealmResults<UserInput> userInputs = realm.where(UserInput.class)
                .equalTo("pcuihId", 14)
                .equalTo("arg1", Integer.toString(pmclrhId))
                .findAllSorted("timestamp", false)
                ;

        if(!userInputs.isEmpty())  {
            UserInput userInput = userInputs.first();
            i = Integer.parseInt(userInput.getArg2());
        }

        return i;
    }

    public static Boolean hasSurveyBeenFinished(int pmshId) {
        Realm realm = getRealm();

        RealmResults<UserInput> userInputs = realm.where(UserInput.class)
                .equalTo("pcuihId", 5)
                .equalTo("arg1", Integer.toString(pmshId))
                .findAll()
                ;

        // Any single matching record counts, however many answers the survey had.
        if(userInputs.size() >= 1) {
            return true;
        }
        else {
            return false;
        }
    }

    public static Boolean hasNoteContainerBeenSubmittedInLastXMinutes(int xMinutes, int pmnhId)  {
        long t= new Date().getTime();
        // The L suffix keeps the millisecond product in long. For example, xMinutes 5 gives a
        // cutoff 300000 ms before now, and only records newer than that count.
        Date xMinsAgo = new Date(t - (xMinutes * 60000L)); // Calculate the date X minutes ago

        Realm realm = getRealm();

        RealmResults<UserInput> userInputs = realm.where(UserInput.class)
                .equalTo("pcuihId", 7)
                .equalTo("arg1", Integer.toString(pmnhId))
                .greaterThan("timestamp", xMinsAgo)
                .findAll()
                ;

        if(userInputs.size() >= 1) {
            return true;
        }
        else {
            return false;
        }
    }

}

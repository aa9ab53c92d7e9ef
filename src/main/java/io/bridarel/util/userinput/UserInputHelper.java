/*
 * Records user actions as UserInput objects in Realm and sends them to the server in batches.
 * createUserInput fills in the user, project container and project ids from MyMemory and adds the
 * current timestamp. storeUserInput gives each input the next local id. commitUserInputs posts the
 * pending inputs and marks the ones the server acknowledges. commitStatus tracks each input: 0
 * means not yet sent, 2 means sent and awaiting an answer, and 1 means acknowledged.
 */
package io.bridarel.util.userinput;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyRealmHelper;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserInputHelper {

    public static void storeUserInput(UserInput userInput)  {
        Realm realm = MyRealmHelper.getRealmInstance();

        // Local ids grow from the highest stored one: if the highest localId is 41, the new input
        // gets 42. The server returns these ids to confirm which inputs it received.
        long newPrimaryKey = realm.where(UserInput.class).maximumInt("localId") + 1;
        userInput.setLocalId((int) newPrimaryKey);

        realm.beginTransaction();
        realm.copyToRealm(userInput);
        realm.commitTransaction();
    }

    public static void commitUserInputs()    {
        // Get userInputs not yet committed
        long t= new Date().getTime();
        // 10 * 60000 ms is ten minutes. Comparing this cutoff with lastCommitAttemptDate is what
        // lets status-2 inputs from an earlier, unconfirmed attempt be sent again once ten minutes
        // have passed.
        Date tenMinsAgo = new Date(t - (10 * 60000)); // Calculate the date 10 minutes ago

        Realm realm = MyRealmHelper.getRealmInstance();

        RealmResults<UserInput> userInputs = realm.where(UserInput.class)
                .equalTo("commitStatus", 0)
                .or()
                .equalTo("commitStatus", 2)
                .lessThan("lastCommitAttemptDate", tenMinsAgo)
                .findAll();

        // Local copy used for serialization and in the request callback
        final ArrayList<UserInput> userInputsInter = new ArrayList<>();
        // Holds the same records as the query results and is used for the status loop, the JSON
        // body and the success callback.
        for (UserInput userInput : userInputs) {
            userInputsInter.add(userInput);
        }

        // Mark them as being in progress
        realm.beginTransaction();
        // The attempt date recorded here is what the ten-minute cutoff is measured against on the
        // next commit.
        for(UserInput userInput : userInputsInter) {
            userInput.setCommitStatus(2);
            userInput.setLastCommitAttemptDate(new Date());
            realm.copyToRealm(userInput);
        }
        realm.commitTransaction();

        String userInputsJson;
        StringWriter sw = new StringWriter();
        ObjectMapper mapper1 = new ObjectMapper();
        try {
            // If serialization fails, the method returns with the inputs already at status 2 and
            // no request sent.
            mapper1.writeValue(sw, userInputsInter);
            userInputsJson = sw.toString();
            sw.close();
        }
        catch (Exception e) {
            MyLog.quickLog(e.toString());
            return;
        }

        Map<String, String> postPairs = new HashMap<>();
        postPairs.put("userInputs", userInputsJson);

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.COMMIT_USER_INPUTS))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        // Inputs stay in progress and are picked up again by a later commit
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        // Mark the inputs whose localIds the server returned as committed
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            mapper.setDateFormat(format);

                            // The response is read as a JSON list of local ids. Inputs missing
                            // from that list keep status 2, and a parse failure leaves every
                            // status unchanged.
                            ArrayList<Integer> localIds = mapper.readValue(responseString, ArrayList.class);

                            realm.beginTransaction();
                            for (UserInput userInput : userInputsInter) {
                                if (localIds.contains(userInput.getLocalId())) {
                                    userInput.setCommitStatus(1);
                                }
                                realm.copyToRealm(userInput);
                            }
                            realm.commitTransaction();

                        } catch (Exception e) {
                            MyLog.quickLog(e.toString());
                        }
                    }
        });
    }

    public static void storeAndCommitUserInput(UserInput userInput)  {
        // Storing first puts the new input in Realm, where the commit's query looks for pending
        // inputs.
        storeUserInput(userInput);
        commitUserInputs();
    }

    /**
     * The shorter overloads pass empty strings for the arguments they leave out, so
     * createUserInput(1, 5, 9, "12") ends with arg2 to arg5 all empty.
     */
    public static UserInput createUserInput(
            int pcuihId, int pmhId, int pmId, String arg1
    ) {
        return createUserInput(pcuihId, pmhId, pmId, arg1, "", "", "", "");
    }

    public static UserInput createUserInput(
            int pcuihId, int pmhId, int pmId, String arg1, String arg2
    ) {
        return createUserInput(pcuihId, pmhId, pmId, arg1, arg2, "", "", "");
    }

    public static UserInput createUserInput(
            int pcuihId, int pmhId, int pmId, String arg1, String arg2, String arg3
    ) {
        return createUserInput(pcuihId, pmhId, pmId, arg1, arg2, arg3, "", "");
    }

    public static UserInput createUserInput(
            int pcuihId, int pmhId, int pmId, String arg1, String arg2, String arg3, String arg4
    ) {
        return createUserInput(pcuihId, pmhId, pmId, arg1, arg2, arg3, arg4, "");
    }

    public static UserInput createUserInput(
            int pcuihId, int pmhId, int pmId, String arg1, String arg2, String arg3, String arg4, String arg5
    ) {
        // Reads the authenticated user and the current project from MyMemory, so a signed-in user
        // must exist when this runs.
        int pcuId = MyMemory.getAuthenticatedUser().getUserObject().getId();
        int pcId = MyMemory._getProjectContainerId();
        int pId = MyMemory.getCurrentProjectId();
        Date timestamp = new Date();

        // The id passed here is always 0. arg2 to arg5 turn null into an empty string, while arg1
        // is kept as given, null included.
        UserInput userInput = rawCreateUserInput(
                0,
                pcuihId,
                pcuId,
                pcId,
                pId,
                pmhId,
                pmId,
                arg1,
                ((arg2 == null) ? "" : arg2),
                ((arg3 == null) ? "" : arg3),
                ((arg4 == null) ? "" : arg4),
                ((arg5 == null) ? "" : arg5),
                timestamp
        );

        return userInput;
    }

    /**
     * Copies every value straight into a new UserInput, with no defaults and no null handling.
     * localId and commitStatus are not set here.
     */
    public static UserInput rawCreateUserInput(
            int id, int pcuihId, int pcuId, int pcId, int pId, int pmhId, int pmId,
            String arg1, String arg2, String arg3, String arg4, String arg5,
            Date timestamp
    ) {
        UserInput userInput = new UserInput();
        userInput.setId(id);
        userInput.setPcuihId(pcuihId);
        userInput.setPcuId(pcuId);
        userInput.setPcId(pcId);
        userInput.setpId(pId);
        userInput.setPmhId(pmhId);
        userInput.setPmId(pmId);
        userInput.setArg1(arg1);
        userInput.setArg2(arg2);
        userInput.setArg3(arg3);
        userInput.setArg4(arg4);
        userInput.setArg5(arg5);
        userInput.setTimestamp(timestamp);

        return userInput;
    }

}

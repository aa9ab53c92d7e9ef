/*
 * Robolectric tests for user inputs and MQTT topic storage. Inputs written through UserInputWrite
 * are read back from the Realm store in localId order. The tests then follow how they are
 * committed to StubServer. A commit status of 1 marks an input the server confirmed, and 2 marks
 * one whose send got no confirmation. The tests also check the favorite, survey and note-container
 * state that UserInputRead derives from the stored inputs. StubServer is stopped after each test.
 * Tests that stop it themselves leave it stopped.
 */
package io.bridarel.util.userinput;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.bridarel.TestSupport;
import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyRealmHelper;
import io.bridarel.util.mqtt.MyMqttSubscriptionLocalStorage;
import io.bridarel.stubs.StubServer;
import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserInputTest {

    private final Realm realm = MyRealmHelper.getRealmInstance();

    @Before
    public void setUp() throws Exception {
        TestSupport.startSignedIn();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private List<UserInput> stored() {
        // This is a fresh query on each call, so it sees inputs written or changed since the last
        // call. Index 0 is always the lowest localId, which is the earliest written input.
        return realm.where(UserInput.class).findAllSorted("localId", true);
    }

    @Test
    public void inputsAreStoredAndCommitted() throws Exception {
        UserInputWrite.customListFavorite(104, 31, 1);
        UserInputWrite.surveyFinished(105, 1);

        assertEquals(1, stored().get(0).getLocalId());
        assertEquals(2, stored().get(1).getLocalId());
        // The commit completes asynchronously, so the test polls until both stored inputs report
        // status 1 instead of asserting right away.
        TestSupport.waitUntil(() -> stored().get(0).getCommitStatus() == 1 && stored().get(1).getCommitStatus() == 1);
        assertEquals(2, StubServer.committedUserInputs.size());
        assertEquals(7, StubServer.committedUserInputs.get(0).get("pcuId").asInt());
        // arg1 carries the row id 31 passed to customListFavorite, sent as text.
        assertEquals("31", StubServer.committedUserInputs.get(0).get("arg1").asText());
    }

    @Test
    public void unansweredInputsWaitTenMinutesBeforeTheyAreSentAgain() throws Exception {
        // With the server down, the first send fails and the input is left at status 2.
        StubServer.stop();
        UserInputWrite.customListFavorite(104, 31, 1);
        TestSupport.settle(300);
        assertEquals(2, stored().get(0).getCommitStatus());

        StubServer.start();
        // This attempt falls within ten minutes of the failed one, so nothing is sent and the
        // server records no inputs.
        UserInputHelper.commitUserInputs();
        TestSupport.settle(300);
        assertEquals(0, StubServer.committedUserInputs.size());

        // Back-dating the last attempt by 11 minutes (660000 ms) puts it past the ten-minute wait,
        // so the next commit sends the input.
        stored().get(0).setLastCommitAttemptDate(new Date(new Date().getTime() - 11 * 60000));
        UserInputHelper.commitUserInputs();
        TestSupport.waitUntil(() -> stored().get(0).getCommitStatus() == 1);
        assertEquals(1, StubServer.committedUserInputs.size());
    }

    @Test
    public void inputsMissingFromTheReplyStayInProgress() throws Exception {
        StubServer.stop();
        UserInputWrite.customListFavorite(104, 31, 1);
        UserInputWrite.surveyFinished(105, 1);
        TestSupport.settle(300);
        // A server that confirms only localId 2.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(MyConfig.get(R.string.ck_server_url)).getPort()), 0);
        // This server binds the same port as StubServer, which is free because it was stopped
        // above. Whatever is posted, it answers with a JSON list that holds only localId 2.
        server.createContext("/", exchange -> {
            // The length 3 matches the three bytes of "[2]" written below.
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("[2]".getBytes());
            exchange.close();
        });
        server.start();
        try {
            for (UserInput input : stored()) {
                // Both inputs are back-dated past the ten-minute wait so that this commit sends
                // them both.
                input.setLastCommitAttemptDate(new Date(new Date().getTime() - 11 * 60000));
            }
            UserInputHelper.commitUserInputs();
            TestSupport.waitUntil(() -> stored().get(1).getCommitStatus() == 1);
            // localId 1 is missing from the reply, so it keeps status 2 even though it was sent.
            assertEquals(2, stored().get(0).getCommitStatus());
        } finally {
            // StubServer.stop in tearDown does not reach this server, so it is stopped here, in
            // finally, to free the port even when the wait fails.
            server.stop(0);
        }
    }

    @Test
    public void stateIsReadFromStoredInputs() throws Exception {
        UserInputWrite.customListFavorite(104, 31, 1);
        // The pause gives the second write a later timestamp, so its 0 is taken as the current
        // favorite status. Row 32 was never written and also reads 0.
        Thread.sleep(5);
        UserInputWrite.customListFavorite(104, 31, 0);
        assertEquals(0, UserInputRead.customListRowFavoriteStatus(31));
        assertEquals(0, UserInputRead.customListRowFavoriteStatus(32));

        assertFalse(UserInputRead.hasSurveyBeenFinished(1));
        UserInputWrite.surveyFinished(105, 1);
        assertTrue(UserInputRead.hasSurveyBeenFinished(1));

        UserInputWrite.noteContainerSubmission(106, 4, "{}");
        assertTrue(UserInputRead.hasNoteContainerBeenSubmittedInLastXMinutes(30, 4));
        // Index 3 is the note-container submission, the fourth input written in this test. Moving
        // it back 31 minutes puts it outside the 30-minute window.
        stored().get(3).setTimestamp(new Date(new Date().getTime() - 31 * 60000));
        assertFalse(UserInputRead.hasNoteContainerBeenSubmittedInLastXMinutes(30, 4));
    }

    @Test
    public void mqttTopicsAreStoredOncePerTopic() {
        MyMqttSubscriptionLocalStorage.storeSubscription("a");
        // Storing "a" a second time must not add another entry.
        MyMqttSubscriptionLocalStorage.storeSubscription("a");
        MyMqttSubscriptionLocalStorage.storeSubscription("b");
        String[] topics = MyMqttSubscriptionLocalStorage.getSubscriptions();
        // The result is sorted because the test does not rely on the order getSubscriptions
        // returns.
        Arrays.sort(topics);
        assertArrayEquals(new String[] {"a", "b"}, topics);
        assertTrue(MyMqttSubscriptionLocalStorage.doesSubscriptionExist("a"));
        assertFalse(MyMqttSubscriptionLocalStorage.doesSubscriptionExist("c"));
    }
}

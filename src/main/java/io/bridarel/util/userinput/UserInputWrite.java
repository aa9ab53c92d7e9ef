/*
 * Turns each kind of user action into a UserInput with a fixed pcuihId, a pmhId and
 * action-specific arguments, then stores and immediately commits it through UserInputHelper.
 * Several writers pair with readers in UserInputRead that match the same pcuihId and arg1. pcuihId
 * 1 and 14 record a row's active flag in arg2, pcuihId 5 marks a finished survey, and pcuihId 7
 * marks a note container submission. The pmhId values 5 and 12 are the same header ids that
 * MyLinkHelper switches on for the custom list row and survey screens.
 */
package io.bridarel.util.userinput;

public class UserInputWrite {

    public static void customListFavorite(
            int pmId, int pmclrhId, int active
    ) {
        // Writes the value that customListRowFavoriteStatus later reads back from arg2, so active
        // must be a number.
        UserInput userInput = UserInputHelper.createUserInput(
                1,
                5,
                pmId,
                Integer.toString(pmclrhId),
                Integer.toString(active)
        );
        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void surveyRadioAnswer(
            int pmId, int pmsqdId, String answer
    ) {
        // Radio answers go in arg2, next to the question id in arg1.
        UserInput userInput = UserInputHelper.createUserInput(
                2,
                12,
                pmId,
                Integer.toString(pmsqdId),
                answer
        );
        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void surveyCheckboxAnswer(
            int pmId, int pmsqdId, String pipeSeparatedAnswerString
    ) {
        // Checkbox answers go in arg4, with arg2 and arg3 left empty, unlike radio answers, which
        // use arg2.
        UserInput userInput = UserInputHelper.createUserInput(
                3,
                12,
                pmId,
                Integer.toString(pmsqdId),
                "",
                "",
                pipeSeparatedAnswerString
        );
        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void surveyOpenResponseAnswer(
            int pmId, int pmsqdId, String response
    ) {
        // Open responses also use arg4, so they are told apart from checkbox answers only by
        // pcuihId 4.
        UserInput userInput = UserInputHelper.createUserInput(
                4,
                12,
                pmId,
                Integer.toString(pmsqdId),
                "",
                "",
                response
        );
        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void surveyFinished(
            int pmId, int pmshId
    ) {
        // hasSurveyBeenFinished finds this record by pcuihId 5 and the survey id in arg1.
        UserInput userInput = UserInputHelper.createUserInput(
                5,
                12,
                pmId,
                Integer.toString(pmshId)
        );
        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void pushNotificationClicked(int pnId)   {
        // A push notification click belongs to no module, so -1 fills both pmhId and pmId.
        UserInput userInput = UserInputHelper.createUserInput(
                6,
                -1,
                -1,
                Integer.toString(pnId)
        );
        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void noteContainerSubmission(
            int pmId, int pmnhId, String noteContainerJson
    ) {
        // hasNoteContainerBeenSubmittedInLastXMinutes matches this record by pcuihId 7, the id in
        // arg1 and its timestamp.
        UserInput userInput = UserInputHelper.createUserInput(
                7,
                15,
                pmId,
                Integer.toString(pmnhId),
                "",
                "",
                noteContainerJson
        );
        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void moduleOpened(
            int pmId, int pmhId, int lockedOut
    ) {
        // Here the pmhId comes from the caller instead of being fixed, and arg1 holds the
        // locked-out flag as a string.
        UserInput userInput = UserInputHelper.createUserInput(
                12,
                pmhId,
                pmId,
                Integer.toString(lockedOut)
        );
        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void customListRowActivityOpened(
            int pmId, int pmclrhId, String source, String sourceDetail
    ) {
        // source and sourceDetail go in arg2 and arg3, and createUserInput turns null values into
        // empty strings.
        UserInput userInput = UserInputHelper.createUserInput(
                13,
                5,
                pmId,
                Integer.toString(pmclrhId),
                source,
                sourceDetail
        );
        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void customListRowInterested(
            int pmId, int pmclrhId, int active
    ) {
        // Writes the value that customListRowInterestedStatus later reads back from arg2.
        UserInput userInput = UserInputHelper.createUserInput(
                14,
                5,
                pmId,
                Integer.toString(pmclrhId),
                Integer.toString(active)
        );
        UserInputHelper.storeAndCommitUserInput(userInput);
    }

}

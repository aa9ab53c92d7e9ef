package io.bridarel.preview.project.module.survey;

import java.util.ArrayList;

/**
 * GET_SURVEY's reply: the surveys of one survey module.
 */
public class SurveyContainerObject {

    private int pmId;
    private ArrayList<SurveyObject> surveys = new ArrayList<SurveyObject>();

    public int getPmId() {
        return pmId;
    }

    public ArrayList<SurveyObject> getSurveys() {
        return surveys;
    }
}

/*
 * No setters exist, so the fields hold only what is written into them directly, for example by the
 * JSON parser. All are null or 0 until then, except questions, which starts as an empty list.
 * getQuestions returns that list itself, so adding to or removing from it changes the survey. The
 * colours are stored as strings and are not parsed here.
 */
package io.bridarel.preview.project.module.survey;

import java.util.ArrayList;

/**
 * One survey (its id is the pmshId): intro texts, questions in order, colours ("#RRGGBB") and the
 * closing message.
 */
public class SurveyObject {

    private int id;
    private String name;
    private String description;
    private ArrayList<SurveyQuestion> questions = new ArrayList<SurveyQuestion>();
    private String bgColor;
    private String darkBgColor;
    private String textColor;
    private String accentColor;
    private String endBgColor;
    private String endTextColor;
    private String endMessage;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<SurveyQuestion> getQuestions() {
        return questions;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getDarkBgColor() {
        return darkBgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public String getEndBgColor() {
        return endBgColor;
    }

    public String getEndTextColor() {
        return endTextColor;
    }

    public String getEndMessage() {
        return endMessage;
    }
}

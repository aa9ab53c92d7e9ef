/*
 * Each argN starts as "" and there are no setters, so a getter returns null only if null is
 * written into the field directly. id and pmsqhId start at 0, and SurveyQuestionFragmentHelper
 * returns null for type 0. SurveyQuestionFragment hands a question to its page as Jackson JSON,
 * written through these getters and read back in the page's onCreate, so a field Jackson cannot
 * see is lost on the way.
 */
package io.bridarel.preview.project.module.survey;

/**
 * One survey question: its type (pmsqhId: 1 radio, 2 checkbox, 3 open response), arg1 its text and
 * arg2 to arg15 its answers, "" when unused (never null).
 */
public class SurveyQuestion {

    private int id;
    private int pmsqhId;
    private String arg1 = "";
    private String arg2 = "";
    private String arg3 = "";
    private String arg4 = "";
    private String arg5 = "";
    private String arg6 = "";
    private String arg7 = "";
    private String arg8 = "";
    private String arg9 = "";
    private String arg10 = "";
    private String arg11 = "";
    private String arg12 = "";
    private String arg13 = "";
    private String arg14 = "";
    private String arg15 = "";

    public int getId() {
        return id;
    }

    public int getPmsqhId() {
        return pmsqhId;
    }

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public String getArg3() {
        return arg3;
    }

    public String getArg4() {
        return arg4;
    }

    public String getArg5() {
        return arg5;
    }

    public String getArg6() {
        return arg6;
    }

    public String getArg7() {
        return arg7;
    }

    public String getArg8() {
        return arg8;
    }

    public String getArg9() {
        return arg9;
    }

    public String getArg10() {
        return arg10;
    }

    public String getArg11() {
        return arg11;
    }

    public String getArg12() {
        return arg12;
    }

    public String getArg13() {
        return arg13;
    }

    public String getArg14() {
        return arg14;
    }

    public String getArg15() {
        return arg15;
    }
}

package io.bridarel.preview.project.module.survey;

/**
 * One answer to one question: the question's type (pmsqhId), the question's id (pmsqdId) and the
 * answer text (radio: the chosen answer, checkbox: answers joined by "|", open: the response).
 */
public class SurveyAnswer {

    private int pmsqhId;
    private int pmsqdId;
    private String arg1;

    public int getPmsqhId() {
        return pmsqhId;
    }

    public void setPmsqhId(int pmsqhId) {
        this.pmsqhId = pmsqhId;
    }

    public int getPmsqdId() {
        return pmsqdId;
    }

    public void setPmsqdId(int pmsqdId) {
        this.pmsqdId = pmsqdId;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }
}

package io.bridarel.core.profile;

/**
 * One detail of a profile. Its page type is pvhId (1 text, 2 image, 3 hidden, 5 LinkedIn, 6 radio,
 * 7 checkbox), arg1-arg9 its settings (the app reads no arg5); the strings are never null but
 * value, which may be.
 */
public class ProfileDetail {

    private int id;
    private String name = "";
    private String value;
    private int editable;
    private int pvhId;
    private String arg1 = "";
    private String arg2 = "";
    private String arg3 = "";
    private String arg4 = "";
    private String arg6 = "";
    private String arg7 = "";
    private String arg8 = "";
    private String arg9 = "";

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getEditable() {
        return editable;
    }

    public int getPvhId() {
        return pvhId;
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
}

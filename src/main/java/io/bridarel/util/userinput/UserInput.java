/*
 * Realm-persisted record of one user action. It holds a set of integer ids, five free-form string
 * arguments, when the action happened and its sending state. The record is read and changed only
 * through the accessors below, which Realm overrides on managed objects.
 */
package io.bridarel.util.userinput;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * One recorded action. commitStatus: 0 not yet sent, 2 sent and awaiting a reply, 1 confirmed.
 */
public class UserInput extends RealmObject {

    /**
     * An ordinary int column, separate from the primary key localId, that stays 0 until it is set.
     */
    private int id;
    /**
     * Primary key: no two stored records may share a localId, so a new record needs an unused
     * value before it is copied into Realm. An unset localId is 0, like any int field.
     */
    @PrimaryKey
    private int localId;
    private int pcuihId;
    private int pcuId;
    private int pcId;
    private int pId;
    private int pmhId;
    private int pmId;
    /**
     * The five arguments are nullable strings with no fixed meaning in this class, and any unset
     * one stays null.
     */
    private String arg1;
    private String arg2;
    private String arg3;
    private String arg4;
    private String arg5;
    private Date timestamp;
    /**
     * A new object starts at 0 here, so a record never given a status counts as not yet sent.
     */
    private int commitStatus;
    private Date lastCommitAttemptDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getPcuihId() {
        return pcuihId;
    }

    public void setPcuihId(int pcuihId) {
        this.pcuihId = pcuihId;
    }

    public int getPcuId() {
        return pcuId;
    }

    public void setPcuId(int pcuId) {
        this.pcuId = pcuId;
    }

    public int getPcId() {
        return pcId;
    }

    public void setPcId(int pcId) {
        this.pcId = pcId;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public int getPmhId() {
        return pmhId;
    }

    public void setPmhId(int pmhId) {
        this.pmhId = pmhId;
    }

    public int getPmId() {
        return pmId;
    }

    public void setPmId(int pmId) {
        this.pmId = pmId;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public String getArg3() {
        return arg3;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public String getArg4() {
        return arg4;
    }

    public void setArg4(String arg4) {
        this.arg4 = arg4;
    }

    public String getArg5() {
        return arg5;
    }

    public void setArg5(String arg5) {
        this.arg5 = arg5;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public int getCommitStatus() {
        return commitStatus;
    }

    /**
     * On a managed object, each setter here must run inside a Realm write transaction, or Realm
     * throws.
     */
    public void setCommitStatus(int commitStatus) {
        this.commitStatus = commitStatus;
    }

    public Date getLastCommitAttemptDate() {
        return lastCommitAttemptDate;
    }

    public void setLastCommitAttemptDate(Date lastCommitAttemptDate) {
        this.lastCommitAttemptDate = lastCommitAttemptDate;
    }
}

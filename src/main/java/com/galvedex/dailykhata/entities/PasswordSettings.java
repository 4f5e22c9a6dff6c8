/*
 * Holds the lock settings of one password_settings row as strings. PasswordSettingDao fills it
 * from decrypted columns in select_all and reads its getters when writing, so whatever a caller
 * sets is stored unchanged.
 */
package com.galvedex.dailykhata.entities;

public class PasswordSettings {
    /**
     * PasswordSettingDao neither fills nor writes this id.
     */
    private long p_id;
    private String p_lock_password;
    private String p_ques1;
    private String p_ques2;
    private String p_ans1;
    private String p_ans2;
    private String p_lock_type;
    /**
     * Kept as text, so counting attempts needs the caller to parse it and format it back.
     */
    private String p_attempts;

    public long getP_id() {
        return p_id;
    }

    public void setP_id(long p_id) {
        this.p_id = p_id;
    }

    public String getP_lock_password() {
        return p_lock_password;
    }

    public void setP_lock_password(String p_lock_password) {
        this.p_lock_password = p_lock_password;
    }

    public String getP_ques1() {
        return p_ques1;
    }

    public void setP_ques1(String p_ques1) {
        this.p_ques1 = p_ques1;
    }

    public String getP_ques2() {
        return p_ques2;
    }

    public void setP_ques2(String p_ques2) {
        this.p_ques2 = p_ques2;
    }

    public String getP_ans1() {
        return p_ans1;
    }

    public void setP_ans1(String p_ans1) {
        this.p_ans1 = p_ans1;
    }

    public String getP_ans2() {
        return p_ans2;
    }

    public void setP_ans2(String p_ans2) {
        this.p_ans2 = p_ans2;
    }

    public String getP_lock_type() {
        return p_lock_type;
    }

    public void setP_lock_type(String p_lock_type) {
        this.p_lock_type = p_lock_type;
    }

    public String getP_attempts() {
        return p_attempts;
    }

    public void setP_attempts(String p_attempts) {
        this.p_attempts = p_attempts;
    }
}

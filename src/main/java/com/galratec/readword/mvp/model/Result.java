package com.galratec.readword.mvp.model;

/**
 * The account server's answer. On failure msg is the text to show the user.
 */
public class Result {
    /**
     * Only true leads ResultCallback to onSuccess. msg is read only when this is false.
     */
    public boolean success;
    public String msg;
}

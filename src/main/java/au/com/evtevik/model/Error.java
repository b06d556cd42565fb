package au.com.evtevik.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model for parsing API Error Response
 */

public class Error {

    /**
     * Gson maps the JSON keys "message" and "code". code stays 0 when absent.
     */
    @SerializedName("message")
    public String message;

    @SerializedName("code")
    public int code;
}

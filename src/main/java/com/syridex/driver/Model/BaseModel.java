/*
 * Status and message fields shared by the API reply models, filled by Gson.
 */
package com.syridex.driver.Model;

public class BaseModel {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

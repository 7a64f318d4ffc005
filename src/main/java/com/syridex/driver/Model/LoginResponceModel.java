/*
 * Holds the login reply: the base status and message plus a data object with the driver's id,
 * image, phone number, admin email and names, and two tokens. Gson fills the private fields by
 * matching their names to the JSON keys, so renaming a field loses that value, and there are no
 * setters.
 */
package com.syridex.driver.Model;

public class LoginResponceModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String image;
        private String mobile_number;
        private String admin_user_email;
        private String admin_first_name;
        private String admin_last_name;
        private String token;
        private String user_access_token;

        public String getUser_id() {
            return user_id;
        }

        public String getImage() {
            return image;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public String getAdmin_user_email() {
            return admin_user_email;
        }

        public String getAdmin_first_name() {
            return admin_first_name;
        }

        public String getAdmin_last_name() {
            return admin_last_name;
        }

        public String getToken() {
            return token;
        }

        public String getUser_access_token() {
            return user_access_token;
        }
    }
}

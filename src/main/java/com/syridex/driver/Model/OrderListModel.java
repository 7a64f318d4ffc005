/*
 * Holds the order list reply: the base status and message plus a list of booking summaries. Each
 * summary has its id, total, city, plate, car make, model and icon, place, time and job status as
 * strings. Gson fills the fields by JSON key name.
 */
package com.syridex.driver.Model;

import java.util.List;

public class OrderListModel extends BaseModel {
    /**
     * Null if the reply has no data key; an empty JSON array gives an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String booking_id;
        private String total_amount;
        private String city_name;
        private String plate_code;
        /**
         * Matches the plate_munber key of this reply, which differs from the detail model's
         * plate_number; each model must follow its own reply's keys.
         */
        private String plate_munber;
        private String make;
        private String model;
        private String make_icon;
        private String booking_location_name;
        private String booking_date_time;
        private String job_status;

        public String getBooking_id() {
            return booking_id;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getPlate_code() {
            return plate_code;
        }

        public String getPlate_munber() {
            return plate_munber;
        }

        public String getMake() {
            return make;
        }

        public String getModel() {
            return model;
        }

        public String getMake_icon() {
            return make_icon;
        }

        public String getBooking_location_name() {
            return booking_location_name;
        }

        public String getBooking_date_time() {
            return booking_date_time;
        }

        public String getJob_status() {
            return job_status;
        }
    }
}

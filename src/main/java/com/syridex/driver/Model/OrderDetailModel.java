/*
 * Holds the order detail reply: the base status and message plus one data object for a booking.
 * That object carries the place and coordinates, the note to the driver, the total, the car's
 * make, model and plate, the payment type, the customer's name and phone, the job status, and four
 * lists of booked items. Every value is kept as the text sent, so numbers must be parsed before
 * use. Gson fills the fields by name, and the element type of each list comes from its declared
 * generic type.
 */
package com.syridex.driver.Model;

import java.util.List;

public class OrderDetailModel extends BaseModel {
    /**
     * Stays null when the JSON has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each item list stays null, not empty, when its key is missing from the JSON, so check
         * for null before iterating.
         */
        private List<CarWashBean> car_wash;
        private List<CarDetailingBean> car_detailing;
        /**
         * The field names must match the JSON keys exactly, spelling included, since Gson maps by
         * field name.
         */
        private List<CarMaintananceBean> car_maintanance;
        private List<CarSuppliesBean> car_supplies;
        private String booking_id;
        private String booking_date_time;
        private String booking_location_name;
        /**
         * Latitude and longitude come as text, and Double.parseDouble throws on null or
         * non-numeric values, so check them before building a map position.
         */
        private String booking_latitude;
        private String booking_longitude;
        private String message_to_driver;
        /**
         * The total is the server's figure as text; nothing here adds it up from the item prices.
         */
        private String total_amount;
        private String make;
        private String make_icon;
        private String model;
        private String city_name;
        private String plate_code;
        private String plate_number;
        /**
         * Named exactly as the JSON key; a different spelling here would leave it null.
         */
        private String paymet_type;
        private String user_first_name;
        private String user_last_name;
        /**
         * The dial code and the mobile number are kept apart, so joining them into one number is
         * up to the caller.
         */
        private String dial_code;
        private String mobile_number;
        /**
         * Holds the status as sent; this class does not check its value.
         */
        private String job_status;

        public List<CarWashBean> getCar_wash() {
            return car_wash;
        }

        public List<CarDetailingBean> getCar_detailing() {
            return car_detailing;
        }

        public List<CarMaintananceBean> getCar_maintanance() {
            return car_maintanance;
        }

        public List<CarSuppliesBean> getCar_supplies() {
            return car_supplies;
        }

        public String getBooking_id() {
            return booking_id;
        }

        public String getBooking_date_time() {
            return booking_date_time;
        }

        public String getBooking_location_name() {
            return booking_location_name;
        }

        public String getBooking_latitude() {
            return booking_latitude;
        }

        public String getBooking_longitude() {
            return booking_longitude;
        }

        public String getMessage_to_driver() {
            return message_to_driver;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getMake() {
            return make;
        }

        public String getMake_icon() {
            return make_icon;
        }

        public String getModel() {
            return model;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getPlate_code() {
            return plate_code;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public String getPaymet_type() {
            return paymet_type;
        }

        public String getUser_first_name() {
            return user_first_name;
        }

        public String getUser_last_name() {
            return user_last_name;
        }

        public String getDial_code() {
            return dial_code;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public String getJob_status() {
            return job_status;
        }

        /**
         * The item shape used by all four lists, with getters and setters for each field.
         */
        public static class CarWashBean {
            private String service_type_id;
            private String item_id;
            private String item_name;
            private String item_category_name;
            private String item_type;
            private String item_image;
            /**
             * Price and quantity are strings, so a line total needs both parsed first, and a null
             * or non-numeric value makes the parse throw.
             */
            private String item_price;
            private String item_currency;
            private String item_quantity;

            public String getService_type_id() {
                return service_type_id;
            }

            public void setService_type_id(String service_type_id) {
                this.service_type_id = service_type_id;
            }

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getItem_category_name() {
                return item_category_name;
            }

            public void setItem_category_name(String item_category_name) {
                this.item_category_name = item_category_name;
            }

            public String getItem_type() {
                return item_type;
            }

            public void setItem_type(String item_type) {
                this.item_type = item_type;
            }

            public String getItem_image() {
                return item_image;
            }

            public void setItem_image(String item_image) {
                this.item_image = item_image;
            }

            public String getItem_price() {
                return item_price;
            }

            public void setItem_price(String item_price) {
                this.item_price = item_price;
            }

            public String getItem_currency() {
                return item_currency;
            }

            public void setItem_currency(String item_currency) {
                this.item_currency = item_currency;
            }

            public String getItem_quantity() {
                return item_quantity;
            }

            public void setItem_quantity(String item_quantity) {
                this.item_quantity = item_quantity;
            }
        }

        // The other item groups have the same fields as a car wash item.
        public static class CarDetailingBean extends CarWashBean {
        }

        /**
         * Gson builds items of this subclass for the car_maintanance list because the list
         * declares it as its element type.
         */
        public static class CarMaintananceBean extends CarWashBean {
        }

        /**
         * Adds no members; it exists so the supplies list has its own element type.
         */
        public static class CarSuppliesBean extends CarWashBean {
        }
    }
}

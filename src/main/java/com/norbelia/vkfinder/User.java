/*
 * Holds one search result and turns the API's birth-date string into a full day.month.year date
 * and a Russian age label. setBdate must run before setAge, which parses the date it leaves in
 * bdate.
 */
package com.norbelia.vkfinder;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

class User {
    /**
     * ResultActivity sets this to 0 to mark an excluded user.
     */
    long uid;
    String photoUrl;
    String name;
    String city;
    String bdate;
    String age;
    /**
     * True when any part of bdate was taken from the searched month.
     */
    boolean isBDateHidden;
    /**
     * Searched birth year and zero-based month, used as the resume point.
     */
    int year;
    int month;

    void setBdate(JSONObject user, Calendar c) throws JSONException {
        // a missing year or date is filled in from the searched month
        if (user.has("bdate")) {
            String bdate = user.getString("bdate");

            // Example: "14.3" with a searched year of 1998 becomes "14.3.1998".
            if (bdate.split("\\.").length < 3) {
                this.bdate = bdate + "." + c.get(Calendar.YEAR);
                isBDateHidden = true;
            } else {
                this.bdate = bdate;
                isBDateHidden = false;
            }
        }
        else {
            // Example: a cursor at 10 April 1998 (MONTH 3) gives "10.4.1998".
            this.bdate = c.get(Calendar.DAY_OF_MONTH) + "."
                    + (c.get(Calendar.MONTH) + 1) + "."
                    + c.get(Calendar.YEAR);

            isBDateHidden = true;
        }
    }

    void setAge(int yearTo) {
        final String[] birthdate = bdate.split("\\.");
        Calendar now = Calendar.getInstance();
        // one-based, like the month in bdate
        int nowMonth = now.get(Calendar.MONTH) + 1;

        int day = Integer.parseInt(birthdate[0]);
        int month = Integer.parseInt(birthdate[1]);
        int year = Integer.parseInt(birthdate[2]);

        // Lowered by one when this year's birthday is still ahead. Example: today 10 March 2024
        // and "14.3.1998" give 26, then 25.
        int age = now.get(Calendar.YEAR) - year;
        if((day > now.get(Calendar.DAY_OF_MONTH) && month == nowMonth)
                || month > nowMonth) age--;

        if (age > yearTo) this.age = null;

        else if (age % 10 == 1) this.age = age + " год";
        else if (age % 10 > 1 && age % 10 < 5) this.age = age + " года";
        else this.age = age + " лет";
    }
}

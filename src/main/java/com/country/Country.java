/*
 * Builds a Country from JSON with Gson, filling code and flag.
 */
package com.country;

import com.google.gson.Gson;

public class Country {

    public int code;
    public int flag;

    public static Country fromJson(String json) {
        return new Gson().fromJson(json, Country.class);
    }
}

/*
 * Turns a list of strings into JSON text for its column and back, using one shared Gson. A null
 * list and a null column value map to each other, and an empty list is stored as "[]".
 */
package com.example.config.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;

/**
 * Stores a list of strings in one TEXT column, as a JSON array.
 */
public class ArrayListConverter implements PropertyConverter<ArrayList<String>, String> {
    private static final Gson GSON = new Gson();

    @Override
    public ArrayList<String> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the String element type for Gson.
        return databaseValue == null ? null
                : GSON.fromJson(databaseValue, new TypeToken<ArrayList<String>>() { }.getType());
    }

    @Override
    public String convertToDatabaseValue(ArrayList<String> entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}

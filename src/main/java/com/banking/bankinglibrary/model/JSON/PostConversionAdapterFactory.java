package com.banking.bankinglibrary.model.JSON;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import app.navigation.ConfigFlags;

/**
 * Added to the Gson that reads a user configuration: converts the navigation's entries and
 * widgets to the subtypes their "type" field names.
 */
public final class PostConversionAdapterFactory implements TypeAdapterFactory {

    private final TypeAdapterFactory items = ConfigFlags.itemTypeFactory();
    private final TypeAdapterFactory widgets = ConfigFlags.widgetTypeFactory();

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> adapter = items.create(gson, type);
        return adapter != null ? adapter : widgets.create(gson, type);
    }
}

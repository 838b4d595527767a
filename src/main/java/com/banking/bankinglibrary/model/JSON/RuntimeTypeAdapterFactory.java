/*
 * A Gson factory that reads and writes a polymorphic base type. registerSubtype fills two mirrored
 * maps that link labels and subtypes. create answers only for the exact base type and snapshots
 * one delegate adapter per registered subtype at that moment. Every subtype must therefore be
 * registered before Gson first asks for the base type. Reading parses the whole object, takes the
 * label from the type field and hands the tree to that label's delegate. Writing picks the
 * delegate by the value's exact class and puts the label field in front.
 */
package com.banking.bankinglibrary.model.JSON;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes a base type whose JSON objects name their subtype in a field: each registered
 * subtype is read with its own fields, and written back with the field.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    /**
     * Only a request for exactly this class gets an adapter; a request for a registered subtype on
     * its own returns null.
     */
    private final Class<T> baseType;
    private final String typeFieldName;
    /**
     * Linked maps keep the order of registration, which is also the order delegates are built in.
     */
    private final Map<String, Class<? extends T>> subtypesByLabel = new LinkedHashMap<String, Class<? extends T>>();
    /**
     * Kept in step with subtypesByLabel so a label can be found from a class when writing.
     */
    private final Map<Class<?>, String> labelsBySubtype = new LinkedHashMap<Class<?>, String>();

    private RuntimeTypeAdapterFactory(Class<T> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<T>(baseType, typeFieldName);
    }

    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> subtype, String label) {
        // A label or a class may appear only once, so both maps stay one-to-one; a second
        // registration of either throws and changes nothing.
        if (subtypesByLabel.containsKey(label) || labelsBySubtype.containsKey(subtype)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        subtypesByLabel.put(label, subtype);
        labelsBySubtype.put(subtype, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        if (type.getRawType() != baseType) {
            return null;
        }
        final Map<String, TypeAdapter<?>> adaptersByLabel = new LinkedHashMap<String, TypeAdapter<?>>();
        final Map<Class<?>, TypeAdapter<?>> adaptersBySubtype = new LinkedHashMap<Class<?>, TypeAdapter<?>>();
        for (Map.Entry<String, Class<? extends T>> entry : subtypesByLabel.entrySet()) {
            // getDelegateAdapter skips factories up to and including this one, so each subtype
            // gets Gson's next adapter for it and not this factory again.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            adaptersByLabel.put(entry.getKey(), delegate);
            adaptersBySubtype.put(entry.getValue(), delegate);
        }
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<R>() {
            @Override
            @SuppressWarnings("unchecked")
            public R read(JsonReader in) throws IOException {
                // The whole value is read as a tree first because the type field may come after
                // other members. A non-object such as an array throws on getAsJsonObject below.
                JsonElement element = elementAdapter.read(in);
                if (element == null || element.isJsonNull()) {
                    return null;
                }
                // A missing or null type field fails the read instead of guessing a subtype.
                JsonElement label = element.getAsJsonObject().get(typeFieldName);
                if (label == null || label.isJsonNull()) {
                    throw new JsonParseException("no " + typeFieldName + " in " + baseType.getSimpleName());
                }
                // Labels match exactly and case-sensitively, so "sso" does not find a subtype
                // registered as "SSO".
                TypeAdapter<?> delegate = adaptersByLabel.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("unknown " + baseType.getSimpleName() + " " + label.getAsString());
                }
                // The tree still holds the type field; the delegate receives it like any other
                // member.
                return (R) delegate.fromJsonTree(element);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // Looked up by exact runtime class, so a subclass of a registered subtype is not
                // found and throws below.
                Class<?> subtype = value.getClass();
                TypeAdapter<R> delegate = (TypeAdapter<R>) adaptersBySubtype.get(subtype);
                if (delegate == null) {
                    throw new JsonParseException("unregistered " + subtype.getName());
                }
                JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                JsonObject clone = new JsonObject();
                // The label goes first only when the subtype does not already write a member of
                // that name; if it does, that value is kept as written.
                if (!object.has(typeFieldName)) {
                    clone.add(typeFieldName, new JsonPrimitive(labelsBySubtype.get(subtype)));
                }
                for (Map.Entry<String, JsonElement> member : object.entrySet()) {
                    clone.add(member.getKey(), member.getValue());
                }
                elementAdapter.write(out, clone);
            }
        }.nullSafe();
    }
}

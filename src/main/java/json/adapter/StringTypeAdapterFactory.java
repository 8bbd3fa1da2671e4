/*
 * Gson factory that supplies a lenient adapter for String values only, returning null for other
 * types so Gson falls back to its other factories. Reading never throws: null, objects, arrays,
 * booleans and read errors all yield an empty string, while numbers keep their text.
 */
package json.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class StringTypeAdapterFactory implements TypeAdapterFactory {
    public StringTypeAdapterFactory() {
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<?> rawType = typeToken.getRawType();
        if (rawType != String.class) {
            return null;
        } else {
            // A new adapter is built for each request; being an inner class, it holds a reference
            // to this factory.
            return (TypeAdapter<T>) new StringTypeAdapterFactory.StringTypeAdapter();
        }
    }

    public final class StringTypeAdapter extends TypeAdapter<String> {
        public StringTypeAdapter() {
        }

        @Override
        public String read(JsonReader jsonReader) {
            String s = "";

            try {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                } else if (jsonReader.peek() == JsonToken.STRING || jsonReader.peek() == JsonToken.NUMBER) {
                    s = jsonReader.nextString();
                } else {
                    // An object, array or boolean is skipped whole, so reading goes on after it.
                    jsonReader.skipValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return s;
        }

        @Override
        public void write(JsonWriter jsonWriter, String s) {
            try {
                // Writing keeps null as JSON null, although reading it back gives an empty string.
                if (s == null) {
                    jsonWriter.nullValue();
                } else {
                    jsonWriter.value(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}

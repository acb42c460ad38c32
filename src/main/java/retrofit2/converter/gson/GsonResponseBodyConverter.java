/*
 * Parses a response body into a value. It reads the body's character stream with the TypeAdapter
 * through a strict JsonReader, then checks that nothing follows the parsed value. The body is
 * closed whatever happens, including when parsing throws.
 */
package retrofit2.converter.gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }
    @Override
    public T convert(ResponseBody value) throws IOException {
        T result = null;
        Gson gson = this.gson;
        Reader reader = value.charStream();
        Reader in = reader;
        Objects.requireNonNull(gson);
        JsonReader jsonReader = new JsonReader(in);
        // Strict mode rejects non-standard JSON, such as unquoted names or single-quoted strings.
        jsonReader.setLenient(false);
        try {
            result = this.adapter.read(jsonReader);
            // Any content after the first value, such as a second object in "{} {}", makes
            // conversion throw instead of being ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            value.close();
        }
        return result;
    }
}

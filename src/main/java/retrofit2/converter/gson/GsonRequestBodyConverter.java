/*
 * Turns a value into a JSON request body. The TypeAdapter writes the value through a UTF-8 writer
 * into an in-memory okio Buffer. The buffered bytes are then read out as one ByteString and
 * wrapped in a RequestBody typed as application/json.
 */
package retrofit2.converter.gson;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);

        Objects.requireNonNull(this.gson);
        JsonWriter jsonWriter = new JsonWriter(writer);
        // Object fields whose value is null are left out of the output rather than written as
        // null.
        jsonWriter.setSerializeNulls(false);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter closes and flushes the OutputStreamWriter. Without this,
        // characters still held in the writer would not reach the buffer and the body could come
        // out cut short.
        jsonWriter.close();

        MediaType contentType = MEDIA_TYPE;
        // readByteString drains the buffer, which is why every convert call makes its own Buffer.
        ByteString content = buffer.readByteString();
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(content, "$this$toRequestBody");
        return RequestBody.create(contentType, content);
    }

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }
}

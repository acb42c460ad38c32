package t.f0.a;

import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Objects;

import l.g.e.Gson;
import l.g.e.TypeAdapter;
import l.g.e.c0.JsonWriter;

import o.u.c.Intrinsics;

import q.MediaType;
import q.RequestBody;
import q.i0;

import r.Buffer;
import r.ByteString;
import r.f;

import t.Converter;

public final class b_2<T> implements Converter<T, RequestBody> {

    /**
     * Every request body built here carries this media type, which matches the UTF-8 charset the
     * writer below encodes with.
     */
    public static final MediaType a = MediaType.b("application/json; charset=UTF-8");
    public static final Charset b = Charset.forName("UTF-8");

    public final Gson c;
    public final TypeAdapter<T> d;

    @Override
    public RequestBody a(T value) {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(new f(buffer), b);

        Objects.requireNonNull(this.c);
        JsonWriter jsonWriter = new JsonWriter(writer);
        jsonWriter.n = false;
        d.b(jsonWriter, value);
        // Closing flushes the OutputStreamWriter into the buffer. Reading the buffer before this
        // could miss characters still held in the writer.
        jsonWriter.close();

        MediaType contentType = b_2.a;
        ByteString content = buffer.m();
        Intrinsics.e(content, "content");
        Intrinsics.e(content, "$this$toRequestBody");
        return new i0(content, contentType);
    }

    public b_2(Gson gson, TypeAdapter<T> adapter) {
        this.c = gson;
        this.d = adapter;
    }
}

package t.f0.a;

import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Objects;

import l.g.e.Gson;
import l.g.e.TypeAdapter;
import l.g.e.c0.JsonReader;
import l.g.e.c0.JsonToken;
import l.g.e.o_2;

import o.a0.Charsets;

import q.MediaType;
import q.ResponseBody;

import r.BufferedSource;

import t.Converter;

public final class c<T> implements Converter<ResponseBody, T> {
    public final Gson a_4;
    public final TypeAdapter<T> b;

    public c(Gson gson, TypeAdapter<T> adapter) {
        this.a_4 = gson;
        this.b = adapter;
    }
    @Override
    public T a(ResponseBody value) {
        T result = null;
        Gson gson = this.a_4;
        // Only when no reader is stored yet is one built from the source; it is then stored on the
        // body so later reads share it.
        Reader reader = value.f;
        if (reader == null) {
            BufferedSource source = value.c();
            MediaType contentType = value.b();
            Charset charset = null;

            if (contentType != null) {
                charset = contentType.a(Charsets.a);
            }
            // Falls back to Charsets.a when the response has no content type or names no charset.
            if (charset == null) {
                charset = Charsets.a;
            }
            reader = new ResponseBody.a(source, charset);
            value.f = reader;
        }
        Reader in = reader;
        Objects.requireNonNull(gson);
        JsonReader jsonReader = new JsonReader(in);
        jsonReader.g = false;
        try {
            result = this.b.a(jsonReader);
            // Anything left after the first value makes this throw instead of being silently
            // ignored.
            if (jsonReader.I() != JsonToken.END_DOCUMENT) {
                throw new o_2("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed both on success and when parsing throws.
            value.close();
        }
        return result;
    }
}

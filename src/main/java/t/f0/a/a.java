package t.f0.a;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import l.g.e.Gson;
import l.g.e.TypeAdapter;
import l.g.e.b0.TypeToken;

import q.RequestBody;
import q.ResponseBody;

import t.Converter;
import t.Retrofit;

/**
 * Converter factory that reads and writes bodies as JSON with the given Gson instance.
 */
public final class a extends Converter.Factory {

    public final Gson a;

    @Override
    public Converter<?, RequestBody> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up once here, and the returned converter reuses it for every
        // request body of this type.
        TypeAdapter adapter = a.b(new TypeToken<>(type));
        return new b_2<>(a, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> b(Type type, Annotation[] annotations, Retrofit retrofit) {

        // Looked up once per response type and kept by the converter for every response it reads.
        TypeAdapter adapter = a.b(new TypeToken<>(type));
        return new c<>(a, adapter);
    }

    public a(Gson gson) {
        this.a = gson;
    }
}

/*
 * Gives Retrofit JSON converters for request and response bodies. For each body type it asks the
 * shared Gson for a TypeAdapter and wraps it in a request or a response converter. Both converters
 * use the same Gson, so adapters registered on it apply in both directions.
 */
package retrofit2.converter.gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory that reads and writes bodies as JSON with the given Gson instance.
 */
public final class GsonConverterFactory extends Converter.Factory {

    public final Gson gson;

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // TypeToken.get(type) keeps generic arguments, so a parameter of type List<User> gets
        // Gson's adapter for that parameterized type.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }
}

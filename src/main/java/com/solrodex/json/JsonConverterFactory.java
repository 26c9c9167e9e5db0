/*
 * Retrofit converter factory that writes request bodies and parses response bodies with fastjson,
 * defaulting to UTF-8. Both methods return a converter for every type and never null, so Retrofit
 * does not consult factories added after this one for bodies.
 */
package com.solrodex.json;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private Charset charset;

    public static JsonConverterFactory create() {
        return create(UTF8_CHARSET);
    }

    public static JsonConverterFactory create(Charset charset) {
        return new JsonConverterFactory(charset);
    }

    /**
     * The charset is passed to both converters.
     */
    public JsonConverterFactory(Charset charset) {
        this.charset = charset;
    }



    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new JsonRequestBodyConverter(type, charset);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new JsonResponseBodyConverter(type, charset);
    }


}

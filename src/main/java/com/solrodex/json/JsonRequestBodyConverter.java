package com.solrodex.json;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * fastjson serialises the value by its runtime class. The bytes are encoded with the factory's
 * charset.
 */
public class JsonRequestBodyConverter<T> implements Converter<T,RequestBody> {

    private static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=UTF-8");

    private Type type;
    private Charset charset;

    public JsonRequestBodyConverter(Type type, Charset charset) {
        this.type = type;
        this.charset = charset;
    }

    @Override
    public RequestBody convert(T t) throws IOException {
        return toRequestBody(t);
    }

    public RequestBody toRequestBody(T value) throws IOException {

        // The media type always declares UTF-8, so it matches the bytes only when the factory
        // charset is UTF-8.
        return RequestBody.create(JSON_MEDIA_TYPE,
            JSON.toJSONString(value).getBytes(charset));
    }
}

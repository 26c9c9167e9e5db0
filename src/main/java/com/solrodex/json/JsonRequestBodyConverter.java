/*
 * Turns a request value into a JSON body with fastjson's default serialization of the runtime
 * object.
 */
package com.solrodex.json;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter<T,RequestBody> {

    /**
     * The charset name is appended, giving for example application/json; charset=UTF-8.
     */
    private static final String JSON_MEDIA_TYPE = "application/json; charset=";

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

        // The media type declares the factory charset, the one the bytes are encoded with.
        return RequestBody.create(MediaType.parse(JSON_MEDIA_TYPE + charset.name()),
            JSON.toJSONString(value).getBytes(charset));
    }
}

package com.pelridor.erban.libcommon.net.rxnet.callback;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Result of a request whose "data" field is converted to T. Subclass it with a concrete type
 * argument (new ErrorCallback<SomeBean>() {...}): mType, read from that argument, tells the HTTP manager what
 * to convert to. onFinish runs first, then onSuccess for code 200 or onFailure otherwise.
 */
public abstract class ErrorCallback<T> {

    public Type mType;

    public ErrorCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    /** The type argument of the subclass, or Object when it names none. */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return Object.class;
        }
        return $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public abstract void onSuccess(String message, T response);

    public abstract void onFailure(int code, String msg);

    public void onFinish() {
    }
}

/*
 * Adapts an RxJava Observer of JsonObject into two abstract hooks. onNext passes each object to
 * handleResult, and onError logs the message before calling handleError. Subscription does
 * nothing, and completion only logs.
 */
package app.http;

import android.util.Log;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 返回结果为JsonObject的Observer
 */

public abstract class JsonObserver implements Observer<JsonObject> {

    public abstract void handleResult(JsonObject result);

    public abstract void handleError(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(JsonObject jsonObject) {
        handleResult(jsonObject);
    }

    @Override
    public void onError(Throwable e) {
        // Appending "" turns a null message into the text "null" before it is logged.
        Log.e("Observer---onError", e.getMessage() + "");
        handleError(e);
    }

    @Override
    public void onComplete() {
        Log.e("Observer---onComplete", "");
    }
}

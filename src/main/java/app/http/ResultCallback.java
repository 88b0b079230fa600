/*
 * Adapts an RxJava Observer of HttpResponse<T> into two abstract callbacks. Each emitted envelope
 * goes whole to onSuccess and any error goes to onFailure; subscription and completion are
 * ignored, and the Disposable is not kept.
 */
package app.http;

import com.garmetro.ccbd.http.bean.HttpResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class ResultCallback<T> implements Observer<HttpResponse<T>> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(HttpResponse<T> result) {
        onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(HttpResponse<T> result);
    public abstract void onFailure(Throwable e);
}

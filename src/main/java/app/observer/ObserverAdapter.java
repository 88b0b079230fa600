/*
 * RxJava observer that sends each onNext item to deliver and turns onError into deliver(null), so
 * subclasses need to override only deliver. Because RxJava 3 forbids null items, a null delivery
 * signals an error. Subscription and completion are ignored.
 */
package app.observer;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ObserverAdapter<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable disposable) {
        // 具体实现由子类决定
    }

    @Override
    public void onError(Throwable throwable) {
        deliver(null);
    }

    @Override
    public void onComplete() {
        // do nothing default
    }

    @Override
    public void onNext(T t) {
        deliver(t);
    }

    public void deliver(T t) {
        // do nothing default
    }
}

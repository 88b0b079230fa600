/*
 * Adapts an RxJava Observer of permission results to a single onResult method. It is called once
 * per emitted Permission and with null on error; subscription and completion are ignored.
 */
package app.util;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class PermissionResultObserver implements Observer<Permission> {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Permission permissionResult) {
        onResult(permissionResult);
    }

    @Override
    public void onError(Throwable th) {
        // null stands for an error, so every onResult implementation must accept it.
        onResult(null);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onResult(Permission permissionResult);
}

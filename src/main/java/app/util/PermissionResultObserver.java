package app.util;

public abstract class PermissionResultObserver implements f.a.a.b.l<d.l.a.a_2> {
    @Override
    public void onSubscribe(f.a.a.c.c_2 disposable) {
    }

    @Override
    public void onNext(d.l.a.a_2 permissionResult) {
        onResult(permissionResult);
    }

    @Override
    public void onError(Throwable th) {
        onResult(null);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onResult(d.l.a.a_2 permissionResult);
}

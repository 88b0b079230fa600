package app.http;

import f.a.a.b.j_2;
import f.a.a.b.k_2;

import java.util.concurrent.TimeUnit;

/**
 * 线程调度：io线程订阅，主线程观察
 */
public class SchedulerTransformer implements k_2 {
    @Override
    public j_2 a(f.a.a.b.g_2 upstream) {
        // Every stream composed here also gets the one-second argument passed to j.
        return upstream
                .A(f.a.a.i.a_2.b())
                .v(f.a.a.a.b.b_2.b())
                .j(1L, TimeUnit.SECONDS);
    }
}

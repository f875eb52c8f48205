/*
 * Shares one event stream across the app: post pushes any object in, and register returns a stream
 * of only the events of one class.
 */
package com.fenrevel.dce588w.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post发出的事件按类型分发给register的订阅者
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets post be called from several threads without overlapping onNext calls. A
     * PublishSubject gives each subscriber only the events posted after it subscribed.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> register(Class<T> eventType) {
        // ofType matches by runtime class, so registering for MsgEvent receives every MsgEvent,
        // whatever its data type.
        return bus.ofType(eventType);
    }
}

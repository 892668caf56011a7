/*
 * Posts events into one serialized PublishProcessor that subscribers filter by class.
 * Subscriptions are grouped per owner, so one unSubscribe call disposes them all. A subscriber
 * gets only the events posted after it subscribed.
 */
package com.jd.b2b.component.util.eventbus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * An event bus on RxJava: post sends an event to every subscriber of its class, which gets it on
 * the main thread; each owner keeps its subscriptions here until it unsubscribes.
 */
public class RxBusV2 {
    private static volatile RxBusV2 instance;
    /**
     * Serialized so that post may run on several threads at once.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<Object, CompositeDisposable>();

    public static RxBusV2 getInstance() {
        // Double-checked locking; the volatile field makes the built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (RxBusV2.class) {
                if (instance == null) {
                    instance = new RxBusV2();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Flowable<T> toFlowable(Class<T> type) {
        // ofType keeps the events that are instances of type, so subclasses are delivered too.
        return bus.ofType(type);
    }

    /**
     * The Disposable is not kept here; hand it to addSubscription so that unSubscribe ends it.
     */
    public <T> Disposable doSubscribe(Class<T> type, Consumer<T> next, Consumer<Throwable> error) {
        return toFlowable(type).observeOn(AndroidSchedulers.mainThread()).subscribe(next, error);
    }

    public synchronized void addSubscription(Object owner, Disposable disposable) {
        CompositeDisposable composite = subscriptions.get(owner);
        if (composite == null) {
            composite = new CompositeDisposable();
            subscriptions.put(owner, composite);
        }
        composite.add(disposable);
    }

    public synchronized void unSubscribe(Object owner) {
        // Removing the entry lets a later addSubscription for this owner start a fresh composite.
        CompositeDisposable composite = subscriptions.remove(owner);
        if (composite != null) {
            composite.dispose();
        }
    }
}

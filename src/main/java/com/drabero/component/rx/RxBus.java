/*
 * Provides a tag-based event bus on one serialized PublishProcessor. post wraps the tag and
 * payload in an RxBusEntity and pushes it in. register builds a Flowable that keeps only entities
 * whose tag matches and whose payload is an instance of the requested class, then unwraps them and
 * delivers them on a chosen scheduler. Subscribers see only events posted after they subscribe.
 * getDefault shares one lazily created instance, but the public constructor lets callers make
 * separate buses that never see each other's events.
 */
package com.drabero.component.rx;

import android.text.TextUtils;

import com.drabero.component.model.bean.RxBusEntity;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 使用RxJava实现Rxbus，实现事件传递
 */

public class RxBus {
    /**
     * PublishProcessor只会把在订阅发生的时间点之后的数据发射给订阅者
     */
    private final FlowableProcessor<Object> bus;
    private static volatile RxBus mInstance = null;

    public RxBus() {
        // toSerialized lets post be called from several threads at once without breaking the
        // processor's one-at-a-time emission rule.
        bus = PublishProcessor.create().toSerialized();
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static RxBus getDefault() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    /**
     * 发送一个新的事件
     */
    public void post(@NonNull String tag, @NonNull Object object) {
        RxBusEntity busEntity = new RxBusEntity();
        busEntity.setTag(tag);
        busEntity.setObject(object);
        bus.onNext(busEntity);
    }

    /**
     * 发送一个新的事件
     */
    public void posts(Object object, String... tags) {
        // The same payload is posted once per tag, in the order the tags are given.
        for (String tag : tags) {
            post(tag, object);
        }
    }


    /**
     * 根据tag，订阅某一类事件
     */
    public <T> Flowable<T> register(@NonNull String tag, @NonNull Class<T> clazz) {
        return register(tag, clazz, AndroidSchedulers.mainThread());
    }

    /**
     * 根据tag，订阅某一类事件，且可以指定事件消费的线程
     */
    public <T> Flowable<T> register(@NonNull String tag, Class<T> clazz, Scheduler scheduler) {
        //根据tag和传递进来的class类型过滤出对应的事件
        return bus.filter(o -> {
            if (o instanceof RxBusEntity) {
                RxBusEntity busEntity = (RxBusEntity) o;
                if (TextUtils.isEmpty(busEntity.getTag())) {
                    return false;
                }

                if (busEntity.getTag().equals(tag)) {
                    // Example: post("login", user) reaches register("login", User.class) but not
                    // register("login", String.class). A null payload never matches, since
                    // isInstance(null) is false.
                    return clazz.isInstance(busEntity.getObject());
                }
            }
            return false;
        })
                //背压处理，下游来不及处理时直接丢弃新到的事件
                .onBackpressureDrop()
                .map(o -> {
                    RxBusEntity busEntity = (RxBusEntity) o;
                    return (T) busEntity.getObject();
                })
                .cast(clazz)
                .observeOn(scheduler);
    }

    /**
     * 取消订阅
     */
    @SuppressWarnings("all")
    public void unregister(Disposable... subscriptions) {
        if (subscriptions == null) {
            return;
        }

        for (Disposable subscription : subscriptions) {
            // Entries that are null or already disposed are skipped.
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }
}

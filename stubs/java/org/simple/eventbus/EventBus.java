/*
 * Stand-in for AndroidEventBus (org.simple.eventbus, not served by any registry).
 * register(obj) collects obj's methods annotated with @Subscriber (its class and superclasses,
 * private ones included); post(event[, tag]) calls each registered method whose tag equals the
 * post's tag and whose parameter type accepts the event (primitive parameters take the boxed
 * value). ThreadMode.MAIN methods run on the main thread (directly when posting from it, else
 * through a Handler on the main looper), POST methods on the posting thread, ASYNC ones on a
 * background thread.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps one lazily built shared bus whose subscriptions sit in a copy-on-write list, so post walks
 * a snapshot without locking while register and unregister synchronize on the bus. A subscriber
 * object is registered at most once, compared by identity. Unregistering clears each of its
 * subscriptions' active flag before removing them, so deliveries already queued on the main
 * handler or the cached thread pool, both created on first need, are skipped when they run.
 */
public class EventBus {

    public static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";

    private static volatile EventBus sDefault;

    private final List<Subscription> mSubscriptions = new CopyOnWriteArrayList<>();
    private Handler mMainHandler;
    private ExecutorService mAsyncExecutor;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            for (Subscription s : mSubscriptions) {
                if (s.target == subscriber) {
                    return; // already registered
                }
            }
            Class<?> cls = subscriber.getClass();
            while (cls != null && !isFrameworkClass(cls)) {
                for (Method m : cls.getDeclaredMethods()) {
                    Subscriber ann = m.getAnnotation(Subscriber.class);
                    if (ann == null || Modifier.isStatic(m.getModifiers())) {
                        continue;
                    }
                    Class<?>[] params = m.getParameterTypes();
                    if (params.length != 1) {
                        Log.w(TAG, "@Subscriber method needs exactly one parameter: " + m);
                        continue;
                    }
                    if (overridden(subscriber.getClass(), cls, m)) {
                        continue;
                    }
                    m.setAccessible(true);
                    mSubscriptions.add(new Subscription(subscriber, m, box(params[0]), ann.tag(), ann.mode()));
                }
                cls = cls.getSuperclass();
            }
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            List<Subscription> gone = new ArrayList<>();
            for (Subscription s : mSubscriptions) {
                if (s.target == subscriber) {
                    s.active = false;
                    gone.add(s);
                }
            }
            mSubscriptions.removeAll(gone);
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        for (Subscription s : mSubscriptions) {
            if (s.tag.equals(tag) && s.type.isInstance(event)) {
                deliver(s, event);
            }
        }
    }

    private void deliver(final Subscription s, final Object event) {
        switch (s.mode) {
            case POST:
                invoke(s, event);
                break;
            case ASYNC:
                asyncExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        invoke(s, event);
                    }
                });
                break;
            case MAIN:
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(s, event);
                } else {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(s, event);
                        }
                    });
                }
                break;
        }
    }

    private void invoke(Subscription s, Object event) {
        if (!s.active) {
            return;
        }
        try {
            s.method.invoke(s.target, event);
        } catch (InvocationTargetException e) {
            // 订阅方法抛出的异常只记录，不影响发送方和其余订阅者
            Log.e(TAG, "subscriber " + s.method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "subscriber " + s.method + " not accessible", e);
        }
    }

    private synchronized Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private synchronized ExecutorService asyncExecutor() {
        if (mAsyncExecutor == null) {
            mAsyncExecutor = Executors.newCachedThreadPool();
        }
        return mAsyncExecutor;
    }

    /** true when a subclass (between leaf and declaring) declares the same method, so it is registered once */
    private static boolean overridden(Class<?> leaf, Class<?> declaring, Method m) {
        if (Modifier.isPrivate(m.getModifiers())) {
            return false;
        }
        for (Class<?> c = leaf; c != null && c != declaring; c = c.getSuperclass()) {
            try {
                Method sub = c.getDeclaredMethod(m.getName(), m.getParameterTypes());
                if (sub.getAnnotation(Subscriber.class) != null) {
                    return true;
                }
            } catch (NoSuchMethodException ignored) {
            }
        }
        return false;
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String n = cls.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.")
                || n.startsWith("androidx.") || n.startsWith("kotlin.");
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return c;
    }

    private static final class Subscription {
        final Object target;
        final Method method;
        final Class<?> type;
        final String tag;
        final ThreadMode mode;
        volatile boolean active = true;

        Subscription(Object target, Method method, Class<?> type, String tag, ThreadMode mode) {
            this.target = target;
            this.method = method;
            this.type = type;
            this.tag = tag;
            this.mode = mode;
        }
    }
}

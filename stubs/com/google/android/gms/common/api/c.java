// Stand-in for Google Play services (not the real library): API client whose connect always succeeds on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.a_2;

import java.util.ArrayList;
import java.util.List;

public class c {
    /** Connection callbacks. */
    public interface b {
        void a(Bundle connectionHint);

        void c(int cause);
    }

    /** Connection failure listener. */
    public interface c_2 {
        void a(a_2 result);
    }

    /** Builder of a client. */
    public static class a {
        private final List<b> callbacks = new ArrayList<>();

        public a(Context context) {
        }

        public a a(b callback) {
            callbacks.add(callback);
            return this;
        }

        /** Accepted for the caller's sake; the stand-in's connect never fails, so it is never called. */
        public a a(c_2 listener) {
            return this;
        }

        /** Accepted for the caller's sake. */
        public a a(Api api) {
            return this;
        }

        /** Accepted for the caller's sake. */
        public a a(Scope scope) {
            return this;
        }

        public c b() {
            return new c(new ArrayList<>(callbacks));
        }
    }

    private final List<b> callbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean connecting;

    private c(List<b> callbacks) {
        this.callbacks = callbacks;
    }

    /** Connects; the callbacks hear of it on the main thread unless the client is disconnected first. */
    public void e() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
                for (b callback : callbacks) {
                    callback.a(null);
                }
            }
        });
    }

    /** Disconnects, also cancelling a connect still pending. */
    public void g() {
        connecting = false;
        connected = false;
    }

    /** True while connected. */
    public boolean i() {
        return connected;
    }
}

/*
 * Singleton mapping function that casts each item to x, runs ResponseChecker.check on it and
 * returns the same object, letting any exception from check propagate.
 */
package app.image;

import j.a.x0.o_2;

import q.j.f.x;

public final class SessionCheck implements o_2 {
    public static final SessionCheck INSTANCE = new SessionCheck();

    private SessionCheck() {
    }

    @Override
    public final Object a(Object obj) throws Exception {
        x response = (x) obj;
        ResponseChecker.check(response);
        return response;
    }
}

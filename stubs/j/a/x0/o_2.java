// Stand-in for io.reactivex.functions.Function under its short (obfuscated) name j.a.x0.o_2:
// implementors write the short method a(), which apply() hands on to.
package j.a.x0;

import io.reactivex.functions.Function;

public interface o_2<T, R> extends Function<T, R> {

    R a(T t) throws Exception;

    @Override
    default R apply(T t) throws Exception {
        return a(t);
    }
}

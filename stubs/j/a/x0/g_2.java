// Stand-in for io.reactivex.functions.Consumer under its short (obfuscated) name j.a.x0.g_2:
// a plain sub-interface, so every g_2 is a real Consumer wherever RxJava takes one.
package j.a.x0;

import io.reactivex.functions.Consumer;

public interface g_2<T> extends Consumer<T> {
}

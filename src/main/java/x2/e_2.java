package x2;

import java.io.IOException;

/**
 * Hands out data rewound to its start: a() rewinds and returns it, b() releases it. The factory
 * a_2 builds a rewinder for its data class a().
 */
public interface e_2<T> {
    T a() throws IOException;

    void b();

    interface a_2<T> {
        e_2<T> b(T data);

        Class<T> a();
    }
}

package app.home.list;

import f.a.j.d_2;

import h.o.b.f_2;

import java.util.Locale;

public final class QueryLowercaser<T, R> implements d_2 {

    public static final QueryLowercaser INSTANCE = new QueryLowercaser();

    public QueryLowercaser() {
    }

    @Override
    public final Object a(Object o) {
        String text = (String) o;
        f_2.e(text, "text");
        // Lowercasing uses the device's default locale, so the same query can differ between
        // locales.
        return h.s.f_2.y(text.toLowerCase(Locale.getDefault())).toString();
    }
}

package app.home.list;

import io.reactivex.functions.Function;

import java.util.Locale;

public final class QueryNormalizer<T, R> implements Function<String, String> {
    public static final QueryNormalizer INSTANCE = new QueryNormalizer<>();

    @Override
    public final String apply(String str) {
        Locale locale = Locale.getDefault();
        String obj = str.toLowerCase(locale);
        return h.s.f_2.y(obj).toString();
    }
}

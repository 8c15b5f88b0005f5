package app.home.list;

import io.reactivex.functions.Function;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class QueryNormalizer<T, R> implements Function<String, String> {
    public static final QueryNormalizer INSTANCE = new QueryNormalizer<>();

    @Override
    public final String apply(String str) {
        Locale locale = Locale.getDefault();
        String obj = str.toLowerCase(locale);
        return StringsKt.trim(obj).toString();
    }
}

/*
 * RxJava mapping that lowercases a query with the default locale and trims surrounding whitespace.
 * For example, "  Art Class " becomes "art class".
 */
package app.home.list;

import io.reactivex.functions.Function;

import java.util.Locale;

import kotlin.text.StringsKt;

public final class QueryNormalizer<T, R> implements Function<String, String> {
    public static final QueryNormalizer INSTANCE = new QueryNormalizer<>();

    @Override
    public final String apply(String text) {
        Locale locale = Locale.getDefault();
        String lowercased = text.toLowerCase(locale);
        return StringsKt.trim(lowercased).toString();
    }
}

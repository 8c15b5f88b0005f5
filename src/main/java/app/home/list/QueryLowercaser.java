/*
 * RxJava map step that lowercases text in the device's default locale, then trims surrounding
 * whitespace, so "  Foo " becomes "foo". It holds no state, so the static INSTANCE can be shared.
 */
package app.home.list;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Locale;

public final class QueryLowercaser<T, R> implements Function<String, String> {

    public static final QueryLowercaser INSTANCE = new QueryLowercaser();

    public QueryLowercaser() {
    }

    @Override
    public final String apply(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        return StringsKt.trim(text.toLowerCase(Locale.getDefault())).toString();
    }
}

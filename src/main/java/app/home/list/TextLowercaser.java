/*
 * Stateless RxJava map step that lowercases text in the default locale and then trims outer
 * whitespace, so " Hello World " yields "hello world". A null input throws, and the static
 * INSTANCE can be shared.
 */
package app.home.list;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Locale;

public final class TextLowercaser<T, R> implements Function<String, String> {

    public static final TextLowercaser INSTANCE = new TextLowercaser();

    public TextLowercaser() {
    }

    @Override
    public final String apply(String text) {
        Intrinsics.checkNotNullParameter(text, "text");

        return StringsKt.trim(text.toLowerCase(Locale.getDefault())).toString();
    }
}

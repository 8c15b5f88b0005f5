/*
 * Normalises search text: it lowercases with the default locale, then trims both ends, so "  News
 * " becomes "news".
 */
package app.home.list.fragment;

import io.reactivex.functions.Function;

import kotlin.text.StringsKt;

public final class FeedQueryMapper implements Function<String, String> {

    public static final FeedQueryMapper INSTANCE = new FeedQueryMapper();

    @Override
    public String apply(String text) {
        return StringsKt.trim((CharSequence) text.toLowerCase()).toString();
    }
}

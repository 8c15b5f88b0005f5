/*
 * Maps search text to lowercase with the default locale and trims both ends; "  Ab  " becomes
 * "ab".
 */
package app.home.list.fragment;

import io.reactivex.functions.Function;

import kotlin.text.StringsKt;

public final class QueryLowercaseMapper implements Function<String, String> {

    public static final QueryLowercaseMapper INSTANCE = new QueryLowercaseMapper();

    @Override
    public String apply(String text) {
        return StringsKt.trim((CharSequence) text.toLowerCase()).toString();
    }
}

/*
 * Zero-argument callback that advances the newsletter activity's page counter and asks it to load
 * that page.
 */
package app.home.list;

import com.welrelix.home.NewsLettersActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewsLetterLoadMoreHandler extends Lambda<Unit> implements Function0<Unit> {

    public final NewsLettersActivity activity;

    public NewsLetterLoadMoreHandler(NewsLettersActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        NewsLettersActivity newsLetters = this.activity;

        // The counter is raised before the call, so if page 1 is current, page 2 is requested.
        newsLetters.page++;
        newsLetters.loadNewsletters(newsLetters.page, false);
        return Unit.INSTANCE;
    }
}

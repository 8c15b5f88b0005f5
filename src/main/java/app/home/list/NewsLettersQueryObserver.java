/*
 * RxJava consumer that receives each search string and reloads the newsletters from page 1 using
 * that string.
 */
package app.home.list;

import com.welrelix.home.NewsLettersActivity;

import io.reactivex.functions.Consumer;

public final class NewsLettersQueryObserver<T> implements Consumer<String> {
    public final com.welrelix.home.NewsLettersActivity activity;

    public NewsLettersQueryObserver(com.welrelix.home.NewsLettersActivity newsLettersActivity) {
        this.activity = newsLettersActivity;
    }

    @Override
    public final void accept(String str) {
        // Paging and the post count are reset, and the query is stored, before loadNewsletters, so
        // the first page uses the new search text.
        this.activity.page = 1;
        this.activity.totalPosts = 0;
        com.welrelix.home.NewsLettersActivity newsLettersActivity = this.activity;
        newsLettersActivity.searchQuery = str;
        this.activity.loadNewsletters(this.activity.page, false);
    }
}

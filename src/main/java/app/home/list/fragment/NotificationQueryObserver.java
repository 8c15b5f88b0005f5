/*
 * Restarts the newsletter list for new search text: page goes back to 1, the page count is
 * cleared, the query is stored and page 1 loads.
 */
package app.home.list.fragment;

import io.reactivex.functions.Consumer;

public final class NotificationQueryObserver implements Consumer<String> {

    public final NewsletterFragment owner;

    public NotificationQueryObserver(NewsletterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(String text) {
        owner.page = 1;
        owner.pages = 0;
        // Stored before the load call, so it is in place when the first page is requested.
        owner.searchQuery = text;
        owner.loadPage(owner.page, false);
    }
}

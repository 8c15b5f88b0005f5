/*
 * Opens a tapped sponsor's link in whichever external app handles ACTION_VIEW. Any failure is
 * printed and the tap is dropped, so the list stays open.
 */
package app.home.list.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrelix.api.model.SponsorData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SponsorClickHandler implements Function2<View, SponsorData, Unit> {

    public final SponsorListFragment owner;

    public SponsorClickHandler(SponsorListFragment owner) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(View view, SponsorData sponsorData) {
        String url = sponsorData.getLink();
        // Keeps the list alive when the link is missing or no app can handle it.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // A null options bundle starts the other app with the default animation.
            owner.startActivity(i, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}

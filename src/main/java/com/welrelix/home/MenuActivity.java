/*
 * Shows a side-menu screen for the logged-in user. The name, email and avatar come from the user
 * data in LoginPrefs, and Glide loads the avatar with the boy drawable as both placeholder and
 * error image. The menu entries come from SlidingMenuAdapter, and item taps go to
 * MenuItemClickHandler. The screen itself is the logout button's click listener, and it asks for
 * confirmation in a dialog before passing control to LogoutClickListener.
 */
package com.welrelix.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.welrelix.R;
import com.welrelix.api.model.UserData;

import app.api.ApiProvider;
import app.home.list.CancelClickListener;
import app.home.list.LogoutClickListener;
import app.home.list.MenuItemClickHandler;
import app.home.list.adapter.SlidingMenuAdapter;
import app.main.BaseActivity;
import app.ui.common.GlideRequests;
import app.ui.common.LoginPrefs;

import java.util.HashMap;

public final class MenuActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;
    public HashMap viewCache;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Only btnLogout is handled. A null view gives a null id, and any other id falls through, so
     * in both cases nothing happens.
     */
    @Override
    public void onClick(View view) {
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }
        if (viewId != null && viewId.intValue() == R.id.btnLogout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String message = getString(R.string.msgLogout);
            builder.setMessage(message);
            // A cancelable dialog can be closed with back, and then neither button listener runs.
            builder.setCancelable(true);
            String positiveText = getString(R.string.btnYes);
            LogoutClickListener logoutClickListener = new LogoutClickListener(this);
            builder.setPositiveButton(positiveText, logoutClickListener);
            String negativeText = getString(R.string.btnNo);
            // Uses one shared instance of the No handler instead of creating a new one each time.
            CancelClickListener cancelClickListener = CancelClickListener.INSTANCE;
            builder.setNegativeButton(negativeText, cancelClickListener);
            Dialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_menu);
        ApiProvider.createApiService();
        // Requires a stored logged-in user: the result is dereferenced with no null check.
        UserData data = LoginPrefs.getLoginUserData();
        TextView txtUserName = (AppCompatTextView) findCachedViewById(R.id.txtUserName);
        txtUserName.setText(data.getChildName());
        TextView txtEmail = (AppCompatTextView) findCachedViewById(R.id.txtEmail);
        txtEmail.setText(data.getEmail());
        ((GlideRequests) Glide.with(this)).load(data.getImage()).placeholder(R.drawable.boy).error(R.drawable.boy)
                .into((AppCompatImageView) findCachedViewById(R.id.imgUser));
        // The adapter gets this screen and a click handler that holds it, so menu taps can act on
        // the screen.
        RecyclerView rvSlidingMenu = (RecyclerView) findCachedViewById(R.id.rvSlidingMenu);
        rvSlidingMenu.setAdapter(new SlidingMenuAdapter(this, new MenuItemClickHandler(this)));
        ((MaterialButton) findCachedViewById(R.id.btnLogout)).setOnClickListener(this);
    }

    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}

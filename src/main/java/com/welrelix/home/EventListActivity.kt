/*
 * Shows events in tabs backed by a ViewPager and TabsPagerAdapter, with a toolbar search box whose
 * text feeds an RxJava pipeline ending in SearchTextConsumer. onCreate wires up the pager, the
 * tabs and a page-change listener. onCreateOptionsMenu builds the search subscription, which stays
 * in disposables until onDestroy disposes it.
 */
package com.welrelix.home

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar

import com.welrelix.R

import app.main.BaseActivity
import app.home.list.PageChangeListener
import app.home.list.QueryLowercaser
import app.home.list.SearchQueryObservable
import app.home.list.SearchTextConsumer
import app.home.list.adapter.TabsPagerAdapter

import kotlinx.android.synthetic.main.activity_event_list.*

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class EventListActivity : BaseActivity() {
    var searchQuery = ""
    val disposables = CompositeDisposable()
    lateinit var searchView: SearchView

    /**
     * Built lazily, so supportFragmentManager and resources are read only after the activity
     * exists. The tab titles come from the eventTabNames string array.
     */
    val pagerAdapter by lazy {
        TabsPagerAdapter(supportFragmentManager, resources.getStringArray(R.array.eventTabNames))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_list)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, getString(R.string.menuEvents))
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
        // PageChangeListener receives this activity, so it can react to tab switches.
        viewPager.addOnPageChangeListener(PageChangeListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        searchView = menu?.findItem(R.id.actionSearch)?.actionView as SearchView
        // Each query is first mapped by QueryLowercaser. It is emitted only after 250 ms pass
        // without new input, and it is delivered on the main thread only when it differs from the
        // previous one, so a burst of typing yields a single delivery.
        disposables.add(Observable.create(SearchQueryObservable<String>(searchView))
                .map(QueryLowercaser.INSTANCE)
                .debounce(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(SearchTextConsumer(this)))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onDestroy() {
        // Disposing ends the search stream, so it no longer calls back into the destroyed
        // activity.
        disposables.dispose()
        super.onDestroy()
    }

}

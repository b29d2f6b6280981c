/*
 * Gives list screens one layout, a toolbar with a back arrow, and a RecyclerView fed by
 * BaseAdapterRecyclerWonder. A subclass calls showList from onCreate with its title, holder class
 * and items. The subclass receives row clicks as ItemClickEvents on the default EventBus, which
 * this class registers in onStart and unregisters in onStop.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavik.gps.map.route.navigation.places.finder.R;
import com.jallavik.gps.map.route.navigation.places.finder.adapters.BaseAdapterRecyclerWonder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A titled list of places; a row click reaches the subclass's ItemClickEvent subscriber while the
 * screen is started.
 */
abstract class PlaceListActivity extends AppCompatActivity {

    <T> void showList(int title, Class<? extends BaseAdapterRecyclerWonder.ItemHolder<T>> holderClass, List<T> items) {
        // The content view must be set first, because the toolbar and list lookups below find
        // their views in it.
        setContentView(R.layout.activity_place_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this call
        // depends on the line before it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BaseAdapterRecyclerWonder<T> adapter = new BaseAdapterRecyclerWonder<>(holderClass);
        RecyclerView list = findViewById(R.id.place_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // setData stores this list reference as it is, so the click handlers can index the same
        // list by row position.
        adapter.setData(items);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws on register when a class has no @Subscribe method, so every subclass
        // needs one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

package com.jallavik.gps.map.route.navigation.places.finder;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallavik.gps.map.route.navigation.places.finder.userinterfaces.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Lays the dashboard out tall enough for every cell and reads their names in order. */
    static List<String> dashboardNames(HomeActivity activity) {
        RecyclerView dashboard = activity.findViewById(R.id.main_item_view);
        dashboard.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        dashboard.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < dashboard.getChildCount(); i++) {
            names.add(((TextView) dashboard.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void dashboardShowsEveryItemInOrder() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals(Arrays.asList("Driver Route", "Speedometer", "Nearby Places", "Number Locator", "Route Finder",
                "Wonder Places", "Share Location", "Live Map", "Earth Map", "Street View", "Map View", "Traffic Alert",
                "STD Code", "ISD Code"), dashboardNames(activity));
    }
}

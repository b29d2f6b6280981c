/*
 * Holds app-wide lookup tables: the dashboard tiles, the nearby-place categories and two landmark
 * lists with map coordinates. Each table is filled by a static initializer block the first time
 * the class is loaded. Every block appends in a fixed order, so an entry's index is set only by
 * the order of the add calls. The lists are public, static and mutable, so every caller shares one
 * instance and sees any add or remove made by another. Six further landmark lists and the flag
 * list are declared without a value and stay null until code elsewhere assigns them.
 */
package com.jallavik.gps.map.route.navigation.places.finder.utilities;

import com.google.android.gms.maps.model.LatLng;
import com.jallavik.gps.map.route.navigation.places.finder.R;
import com.jallavik.gps.map.route.navigation.places.finder.models.ListItems;
import com.jallavik.gps.map.route.navigation.places.finder.models.NBPListItems;
import com.jallavik.gps.map.route.navigation.places.finder.models.StreetViewListItems;

import java.util.ArrayList;

/**
 * All members are static, so an instance of this class carries no state of its own.
 */
public class Constants {
    /**
     * Not final, unlike the two strings below, so any code can reassign it and every later reader
     * sees the new value.
     */
    public static String timer = "TIMER";
    /**
     * A static final String initialised from a literal is a compile-time constant, so it is
     * inlined into every class that reads it.
     */
    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    /**
     * Created here, before the static blocks run, because field initializers and static blocks
     * execute in source order. The first block then adds 14 entries to it.
     */
    public static ArrayList<ListItems> arrayDashboardList = new ArrayList<>();

    /**
     * The second block fills this with 41 category entries. Each entry pairs a drawable id with a
     * label and carries no numeric id, unlike the dashboard and landmark items.
     */
    public static ArrayList<NBPListItems> arrayNearByPlacesList = new ArrayList<>();

    /**
     * The third block adds nine entries numbered 1 to 9, each number used once, but stored out of
     * numeric order: the first entry carries 9.
     */
    public static ArrayList<StreetViewListItems> wonderplacesList = new ArrayList<>();
    /**
     * The fourth block adds thirty-six entries numbered 1 to 36, each number used once and again
     * not in stored order.
     */
    public static ArrayList<StreetViewListItems> famousplacesList = new ArrayList<>();
    /**
     * These six lists have no initializer and no block here fills them, so they are null until
     * assigned. Calling size() or add() on one before that throws NullPointerException.
     */
    public static ArrayList<StreetViewListItems> ukplacesList;
    public static ArrayList<StreetViewListItems> australiaplacesList;
    public static ArrayList<StreetViewListItems> americaplacesList;
    public static ArrayList<StreetViewListItems> southafricaplacesList;
    public static ArrayList<StreetViewListItems> uaeplacesList;
    public static ArrayList<StreetViewListItems> hongkongplacesList;


    static {
        // The first argument is not the position: this entry sits at index 0 but carries 14.
        // Across the 14 entries the numbers cover 1 to 15 without 7, so they cannot serve as
        // indices into this list.
        arrayDashboardList.add(new ListItems(14, R.drawable.ic_driverroute, "Driver Route"));
        arrayDashboardList.add(new ListItems(11, R.drawable.ic_speedometer, "Speedometer"));
        arrayDashboardList.add(new ListItems(3, R.drawable.ic_nearbyplaces, "Nearby Places"));
        arrayDashboardList.add(new ListItems(13, R.drawable.ic_numberlocator, "Number Locator"));
        arrayDashboardList.add(new ListItems(4, R.drawable.ic_routefinder, "Route Finder"));
        arrayDashboardList.add(new ListItems(12, R.drawable.ic_wonderplaces, "Wonder Places"));
        arrayDashboardList.add(new ListItems(15, R.drawable.ic_sharelocation, "Share Location"));
        arrayDashboardList.add(new ListItems(1, R.drawable.ic_livemap, "Live Map"));
        arrayDashboardList.add(new ListItems(5, R.drawable.ic_earthmap, "Earth Map"));
        arrayDashboardList.add(new ListItems(6, R.drawable.ic_streetview, "Street View"));
        arrayDashboardList.add(new ListItems(8, R.drawable.ic_mapview, "Map View"));
        arrayDashboardList.add(new ListItems(2, R.drawable.ic_trafficlights, "Traffic Alert"));
        arrayDashboardList.add(new ListItems(9, R.drawable.ic_stdcode, "STD Code"));
        arrayDashboardList.add(new ListItems(10, R.drawable.ic_isdcode, "ISD Code"));
    }

    static {
        // The blank lines in this block group the entries visually only. The order of the add
        // calls alone decides each category's index, e.g. "Banks" is 0 and "ATMs" is 1.
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_bank, "Banks"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_atm, "ATMs"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_police_station, "Police Station"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_rescue, "Rescue Center"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_ambulance, "Ambulance"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_hospital, "Hospital"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_doctor, "Doctor"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_pharmacy, "Pharmacy"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_dentist, "Dentist"));

        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_airport, "Airports"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_university, "University"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_school, "Schools"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_college, "College"));


        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_beauty_salon, "Beauty Salon"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_bus_stop, "Bus Stop"));

        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_hotel, "Hotels"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_mosque, "Mosques"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_medical_college, "Medical College"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_subway_station, "Subway Station"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_zoo, "Zoo"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_gas_station, "Gas Station"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_stadium, "Stadium"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_railway, "Railway Station"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_clothing_store, "Clothing Store"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_post_office, "Post Office"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_fire_station, "Fire Station"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_parks, "Parks"));
        // Wrapping the arguments over two lines is only formatting; these calls behave exactly
        // like the one-line ones.
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_bakery_shop,
                "Bakery"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_cafe, "Cafe"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_service_station,
                "Service Station"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_jewellery_store,
                "Jewelry Store"));

        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_pet_store,
                "Pet Store"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_shoe_store,
                "Shoe Store"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_shopping_mall, "Shopping Mall"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_museum, "Museum"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_bowling, "Bowling"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_currency_changer,
                "Currency Changer"));

        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_auto_mechanic,
                "Auto Mechanic"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_snooker_club,
                "Snooker Club"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_sports_club,
                "Sports Club"));
        arrayNearByPlacesList.add(new NBPListItems(R.drawable.ic_historialplaces,
                "Historical Place"));

    }

    static {
        // Each landmark pairs a number, a drawable id, a display name and a LatLng of latitude
        // then longitude in degrees. South and west are negative, e.g. Christ The Redeemer at
        // -22.95, -43.21.
        wonderplacesList.add(new StreetViewListItems(9, R.drawable.statueofliberty, "Statue of Liberty", new LatLng(40.6888092, -74.0438718)));
        wonderplacesList.add(new StreetViewListItems(4, R.drawable.greatwallofchina, "Great Wall of China, China", new LatLng(40.4319077, 116.5703749)));
        wonderplacesList.add(new StreetViewListItems(1, R.drawable.chichenitza, "Chichen Itza, Mexico", new LatLng(20.6833926, -88.5685998)));
        wonderplacesList.add(new StreetViewListItems(2, R.drawable.christtheredeemer, "Christ The Redeemer, Brazil", new LatLng(-22.9518947, -43.2101965)));
        wonderplacesList.add(new StreetViewListItems(3, R.drawable.colosseum, "Colosseum, Italy", new LatLng(41.8906288, 12.4908419)));
        wonderplacesList.add(new StreetViewListItems(8, R.drawable.tajmahal, "Taj Mahal, India", new LatLng(27.1740791, 78.0422537)));
        wonderplacesList.add(new StreetViewListItems(5, R.drawable.machupicchu, "Machu Picchu, Peru", new LatLng(-13.1635761, -72.5449739)));
        wonderplacesList.add(new StreetViewListItems(6, R.drawable.petrajordan, "Petra Jordan, Jordan", new LatLng(30.3284364, 35.4443246)));
        wonderplacesList.add(new StreetViewListItems(7, R.drawable.greatyramidofgiza, "Great Pyramid of Giza, Egypt", new LatLng(29.9773817, 31.1326382)));

    }

    static {
        // This list overlaps the wonder list. Statue of Liberty appears in both with identical
        // coordinates, but is numbered 9 there and 30 here. Taj Mahal, Colosseum, Christ the
        // Redeemer and Machu Picchu reuse the same drawables with slightly different coordinates
        // and different numbers. So a number only identifies an entry within its own list.
        famousplacesList.add(new StreetViewListItems(1, R.drawable.kaaba, "Kaaba", new LatLng(21.4225121, 39.8253326)));
        famousplacesList.add(new StreetViewListItems(2, R.drawable.acropolisofathens, "Acropolis of Athens", new LatLng(37.9716864, 23.724603)));
        famousplacesList.add(new StreetViewListItems(3, R.drawable.bigben, "Big Ben", new LatLng(51.5007292, -0.1246254)));
        // The number 34 sits at index 3. Because numbers do not follow insertion order, code that
        // needs an entry by its number must search the list rather than index it.
        famousplacesList.add(new StreetViewListItems(34, R.drawable.toweroflondon, "Tower of London", new LatLng(51.5081124, -0.0759493)));
        famousplacesList.add(new StreetViewListItems(12, R.drawable.eiffeltower, "Eiffel Tower", new LatLng(48.8575171, 2.2956009)));
        famousplacesList.add(new StreetViewListItems(32, R.drawable.tajmahal, "Taj Mahal", new LatLng(27.1742573, 78.0420936)));
        famousplacesList.add(new StreetViewListItems(4, R.drawable.brandenburggate, "Brandenburg Gate", new LatLng(52.5164479, 13.3782718)));
        famousplacesList.add(new StreetViewListItems(5, R.drawable.buckinghampalace, "Buckingham Palace", new LatLng(51.501656, -0.140289)));
        famousplacesList.add(new StreetViewListItems(6, R.drawable.burjkhalifa, "Burj Khalifa", new LatLng(25.1962812, 55.2751219)));
        famousplacesList.add(new StreetViewListItems(7, R.drawable.capitolhill, "Capitol Hill", new LatLng(38.8897425, -77.0103935)));
        famousplacesList.add(new StreetViewListItems(8, R.drawable.centregeorgespompidou, "Centre Georges Pompidou", new LatLng(48.8610008, 2.3517389)));
        famousplacesList.add(new StreetViewListItems(9, R.drawable.christtheredeemer, "Christ the Redeemer", new LatLng(-22.951916, -43.2104871)));
        famousplacesList.add(new StreetViewListItems(10, R.drawable.colosseum, "Colosseum", new LatLng(41.8897133, 12.4910117)));
        famousplacesList.add(new StreetViewListItems(31, R.drawable.stonehenge, "Stonehenge", new LatLng(51.1788902, -1.8263888)));
        famousplacesList.add(new StreetViewListItems(33, R.drawable.towerbridge, "Tower Bridge", new LatLng(51.5044913, -0.0766622)));
        famousplacesList.add(new StreetViewListItems(35, R.drawable.vangoghmuseum, "Van Gogh Museum", new LatLng(52.3579679, 4.8810612)));
        famousplacesList.add(new StreetViewListItems(36, R.drawable.zandvoort, "Zandvoort", new LatLng(52.379472, 4.5291533)));

        // These entries are again numbered out of sequence (11, 13, 14), continuing the scattered
        // numbering above; the full list still uses each of 1 to 36 exactly once.
        famousplacesList.add(new StreetViewListItems(11, R.drawable.edinburghcastle, "Edinburgh Castle", new LatLng(55.9488889, -3.2018432)));
        famousplacesList.add(new StreetViewListItems(13, R.drawable.easterisland, "Easter Island", new LatLng(-27.1283869, -109.3412883)));
        famousplacesList.add(new StreetViewListItems(14, R.drawable.greatbuddhakamakura, "Great Buddha Kamakura", new LatLng(35.3166999, 139.5361546)));


        famousplacesList.add(new StreetViewListItems(15, R.drawable.greatsphinxofgiza, "Great Sphinx of Giza", new LatLng(29.9752654, 31.1379015)));
        famousplacesList.add(new StreetViewListItems(16, R.drawable.inuksuk, "Inuksuk", new LatLng(49.284308, -123.1437664)));
        famousplacesList.add(new StreetViewListItems(29, R.drawable.siena, "Siena", new LatLng(43.317564, 11.329359)));

        famousplacesList.add(new StreetViewListItems(17, R.drawable.kinderdijk, "Kinderdijk", new LatLng(51.8834608, 4.63952)));
        famousplacesList.add(new StreetViewListItems(18, R.drawable.hagiasophia, "Hagia Sophia", new LatLng(41.0085835, 28.9801556)));
        famousplacesList.add(new StreetViewListItems(19, R.drawable.leaningtowerofpisa, "Leaning Tower of Pisa", new LatLng(43.7228779, 10.3965446)));
        famousplacesList.add(new StreetViewListItems(20, R.drawable.londoneye, "London Eye", new LatLng(51.5031341, -0.1184357)));
        famousplacesList.add(new StreetViewListItems(21, R.drawable.louvrerivoli, "Louvre Rivoli", new LatLng(48.8608747, 2.3406626)));
        famousplacesList.add(new StreetViewListItems(22, R.drawable.machupicchu, "Machu Picchu", new LatLng(-13.1631399, -72.5449847)));
        famousplacesList.add(new StreetViewListItems(23, R.drawable.mountfuji, "Mount Fuji", new LatLng(35.3605552, 138.727777)));
        famousplacesList.add(new StreetViewListItems(24, R.drawable.mingtombs, "Ming tombs", new LatLng(40.255149, 116.2235556)));
        famousplacesList.add(new StreetViewListItems(25, R.drawable.notredamedeparis, "Notre Dame de Paris", new LatLng(48.8525682, 2.3506616)));

        famousplacesList.add(new StreetViewListItems(26, R.drawable.romanforum, "Roman Forum", new LatLng(41.8933271, 12.4869999)));
        famousplacesList.add(new StreetViewListItems(27, R.drawable.sagradafamilia, "Sagrada Familia", new LatLng(41.4032857, 2.174673)));
        famousplacesList.add(new StreetViewListItems(28, R.drawable.saintbasilscathedral, "Saint Basil's Cathedral", new LatLng(55.7525229, 37.6230868)));

        famousplacesList.add(new StreetViewListItems(30, R.drawable.statueofliberty, "Statue of Liberty", new LatLng(40.6888092, -74.0438718)));

    }

    /**
     * Declared without an initializer and not filled here, so it is null until assigned elsewhere.
     */
    public static ArrayList<Integer> flags;


}

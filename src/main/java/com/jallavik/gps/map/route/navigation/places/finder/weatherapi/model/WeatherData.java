package com.jallavik.gps.map.route.navigation.places.finder.weatherapi.model;

import java.util.List;

/**
 * The parts of the weather API's reply that the home header shows.
 */
public class WeatherData {
    private Coord coord;
    private List<Weather> weather;
    private Main main;

    public Coord getCoord() {
        return coord;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public static class Coord {
        private double lat;
        private double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }

    public static class Weather {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }

    public static class Main {
        /**
         * Kelvin, as the API sends it without a units parameter.
         */
        private double temp;

        public double getTemp() {
            return temp;
        }
    }
}

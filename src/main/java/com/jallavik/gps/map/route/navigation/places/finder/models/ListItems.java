package com.jallavik.gps.map.route.navigation.places.finder.models;

/**
 * Menu row model with an id, an icon resource and a name; the setters allow changes after
 * construction.
 */
public class ListItems {
    int id;
    int icon;
    String menuName;
    // To Check ads is showing or not
    boolean isAdNotShow=false;

    /**
     * This constructor leaves isAdNotShow at its default of false.
     */
    public ListItems(int id, int icon, String menuName) {
        this.id = id;
        this.icon = icon;
        this.menuName = menuName;
    }

    /**
     * Constructor with the ad visibility flag
     * @param id menu item id
     * @param icon icon res
     * @param menuName menu name
     * @param isAdNotShow check boolean either show or not
     */
    public ListItems(int id, int icon, String menuName,boolean isAdNotShow) {
        this.id = id;
        this.icon = icon;
        this.menuName = menuName;
        this.isAdNotShow=isAdNotShow;
    }

    public boolean isAdNotShow() {
        return isAdNotShow;
    }

    public void setAdNotShow(boolean adNotShow) {
        isAdNotShow = adNotShow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}

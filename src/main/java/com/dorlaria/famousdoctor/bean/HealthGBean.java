package com.dorlaria.famousdoctor.bean;

/**
 * A cell of the Health tab's grid: its icon, title and subtitle.
 */
public class HealthGBean {

    private int img;
    private String title;
    private String subtitle;

    /**
     * The only bean built in code. Its values are fixed at construction, with no setters.
     */
    public HealthGBean(int img, String title, String subtitle) {
        this.img = img;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}

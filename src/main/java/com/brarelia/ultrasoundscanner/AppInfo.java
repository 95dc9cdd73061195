package com.brarelia.ultrasoundscanner;

/**
 * One entry of the other-apps list: its name, icon address, store link and account link.
 */
public class AppInfo {
    private final String name;
    private final String iconUrl;
    private final String link;
    private final String accountLink;

    public AppInfo(String name, String iconUrl, String link, String accountLink) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.link = link;
        this.accountLink = accountLink;
    }

    public String getName() {
        return this.name;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getLink() {
        return this.link;
    }

    public String getAccountLink() {
        return this.accountLink;
    }
}

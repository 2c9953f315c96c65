/*
 * Holds one app advertisement's fields for the dialog code. Only startCount has a setter; the
 * other fields have no setter in this class.
 */
package org.soldalio.newbible.appad;

public class AppAd {

    private String id;
    private int version;
    private String name;
    private String text;
    private int periodicity;
    private String url;

    private int startCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPeriodicity() {
        return periodicity;
    }

    public String getText() {
        return text;
    }

    public int getVersion() {
        return version;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public String getUrl() {
        return url;
    }

}

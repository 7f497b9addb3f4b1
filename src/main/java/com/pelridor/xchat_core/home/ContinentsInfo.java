/*
 * Plain holder that pairs a continent name with the list of CountryInfo entries under it, filled
 * and read through its getters and setters.
 */
package com.pelridor.xchat_core.home;

import com.pelridor.xchat_core.user.bean.CountryInfo;

import java.util.ArrayList;

public class ContinentsInfo {
    /**
     * Exposed only under the name continentName, by its getter, its setter and toString.
     */
    private String GroupName;
    private ArrayList<CountryInfo> countryList;

    public String getContinentName() {
        return this.GroupName;
    }

    public ArrayList<CountryInfo> getCountryList() {
        return this.countryList;
    }

    public void setContinentName(String continentName) {
        this.GroupName = continentName;
    }

    public void setCountryList(ArrayList<CountryInfo> countryList) {
        this.countryList = countryList;
    }

    @Override
    public String toString() {
        return "ContinentsInfo{continentName='" + this.GroupName + '\'' + ", countryList=" + this.countryList + '}';
    }
}

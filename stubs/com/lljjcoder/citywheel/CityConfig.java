// Replacement for citypickerview (com.lljjcoder): written from this app's callers; how the picker starts and behaves.
package com.lljjcoder.citywheel;

/**
 * Settings for the city picker, read straight from the Builder they were built with, so Builder
 * calls made after build() still change this config, unlike citypickerview, whose constructor
 * copies each setting.
 */
public class CityConfig {
    /** The wheels shown: province, city and district. */
    public enum WheelType { PRO_CITY_DIS }

    private final Builder b;

    private CityConfig(Builder b) { this.b = b; }

    public String getTitle() { return b.title; }

    public int getVisibleItems() { return b.visibleItems; }

    public String getDefaultProvinceName() { return b.province; }

    public String getDefaultCityName() { return b.city; }

    public String getDefaultDistrict() { return b.district; }

    public boolean isProvinceCyclic() { return b.provinceCyclic; }

    public boolean isCityCyclic() { return b.cityCyclic; }

    public boolean isDistrictCyclic() { return b.districtCyclic; }

    public WheelType getWheelType() { return b.wheelType; }

    public Integer getCustomItemLayout() { return b.customItemLayout; }

    public Integer getCustomItemTextViewId() { return b.customItemTextViewId; }

    /** Hong Kong, Macao and Taiwan are offered too. */
    public boolean isShowGAT() { return b.showGAT; }

    public static class Builder {
        private String title = "", province, city, district;
        private int visibleItems = 5;
        private boolean provinceCyclic = true, cityCyclic = true, districtCyclic = true, showGAT;
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private Integer customItemLayout, customItemTextViewId;

        public Builder title(String title) { this.title = title; return this; }

        public Builder visibleItemsCount(int count) { visibleItems = count; return this; }

        public Builder province(String name) { province = name; return this; }

        public Builder city(String name) { city = name; return this; }

        public Builder district(String name) { district = name; return this; }

        public Builder provinceCyclic(boolean cyclic) { provinceCyclic = cyclic; return this; }

        public Builder cityCyclic(boolean cyclic) { cityCyclic = cyclic; return this; }

        public Builder districtCyclic(boolean cyclic) { districtCyclic = cyclic; return this; }

        public Builder setCityWheelType(WheelType type) { wheelType = type; return this; }

        public Builder setCustomItemLayout(Integer layoutRes) { customItemLayout = layoutRes; return this; }

        public Builder setCustomItemTextViewId(Integer id) { customItemTextViewId = id; return this; }

        public Builder setShowGAT(boolean show) { showGAT = show; return this; }

        public CityConfig build() { return new CityConfig(this); }
    }
}

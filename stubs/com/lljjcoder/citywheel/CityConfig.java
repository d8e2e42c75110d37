// Stand-in for the citypicker library (com.lljjcoder, not served by a registry): only the members this app calls.
package com.lljjcoder.citywheel;

/** What the picker shows: title, wheel levels and the initially selected names. */
public class CityConfig {
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private final String title;
    private final String defaultProvinceName;
    private final String defaultCityName;
    private final String defaultDistrict;
    private final WheelType wheelType;

    private CityConfig(Builder builder) {
        this.title = builder.title;
        this.defaultProvinceName = builder.defaultProvinceName;
        this.defaultCityName = builder.defaultCityName;
        this.defaultDistrict = builder.defaultDistrict;
        this.wheelType = builder.wheelType;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public static class Builder {
        private String title = "选择城市";
        private String defaultProvinceName;
        private String defaultCityName;
        private String defaultDistrict;
        private WheelType wheelType = WheelType.PRO_CITY_DIS;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder province(String name) {
            this.defaultProvinceName = name;
            return this;
        }

        public Builder city(String name) {
            this.defaultCityName = name;
            return this;
        }

        public Builder district(String name) {
            this.defaultDistrict = name;
            return this;
        }

        public Builder setCityWheelType(WheelType wheelType) {
            this.wheelType = wheelType;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}

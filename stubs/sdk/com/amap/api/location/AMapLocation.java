// Stand-in for the AMap location SDK (com.amap.api:location), not the vendor's code: a fix read from a setting.
package com.amap.api.location;

/** A location fix, or an error (errorCode != 0); it travels in Intents as a Parcelable. */
public class AMapLocation implements android.os.Parcelable {

    private final int errorCode;
    private final String errorInfo;
    private double latitude;
    private double longitude;
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String adCode = "";
    private String district = "";
    private String address = "";

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** From "latitude,longitude,province,city,cityCode,adCode,district,address". */
    static AMapLocation parse(String setting) {
        String[] f = setting.split(",", -1);
        AMapLocation l = new AMapLocation(0, "success");
        l.latitude = Double.parseDouble(f[0].trim());
        l.longitude = Double.parseDouble(f[1].trim());
        if (f.length > 2) l.province = f[2];
        if (f.length > 3) l.city = f[3];
        if (f.length > 4) l.cityCode = f[4];
        if (f.length > 5) l.adCode = f[5];
        if (f.length > 6) l.district = f[6];
        if (f.length > 7) l.address = f[7];
        return l;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public String getDistrict() { return district; }
    public String getAddress() { return address; }

    /** The setting gives a GPS-like fix: type 1, no accuracy, country China, no street detail. */
    public int getLocationType() { return 1; }
    /**
     * These getters return fixed values, unlike AMap's AMapLocation, which reports the accuracy,
     * country, street and other details of each real fix; this stub also implements only
     * Parcelable, while AMap's class extends android.location.Location.
     */
    public float getAccuracy() { return 0f; }
    public String getCountry() { return "中国"; }
    public String getStreet() { return ""; }
    public String getStreetNum() { return ""; }
    public String getFloor() { return ""; }
    public String getAoiName() { return ""; }
    public String getBuildingId() { return ""; }
    public int getGpsAccuracyStatus() { return 1; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(android.os.Parcel out, int flags) {
        out.writeInt(errorCode);
        out.writeString(errorInfo);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeString(province);
        out.writeString(city);
        out.writeString(cityCode);
        out.writeString(adCode);
        out.writeString(district);
        out.writeString(address);
    }

    public static final Creator<AMapLocation> CREATOR = new Creator<AMapLocation>() {
        @Override public AMapLocation createFromParcel(android.os.Parcel in) {
            AMapLocation l = new AMapLocation(in.readInt(), in.readString());
            l.latitude = in.readDouble();
            l.longitude = in.readDouble();
            l.province = in.readString();
            l.city = in.readString();
            l.cityCode = in.readString();
            l.adCode = in.readString();
            l.district = in.readString();
            l.address = in.readString();
            return l;
        }
        @Override public AMapLocation[] newArray(int size) { return new AMapLocation[size]; }
    };
}

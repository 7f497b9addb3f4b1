/*
 * Computes distances between two coordinate pairs and reads the device's last known position into
 * static fields. calculateLineDistance returns meters from the straight chord between two points
 * on a unit sphere, while calculateDistance returns kilometers from the haversine formula.
 * initCriteriaInfo first checks provider state through isLocationEnabled, then copies the cached
 * network fix into mLatitude and mLongitude. Those two fields are shared state that keep their
 * previous values, 0.0 at start, whenever no fix is available.
 */
package com.pelridor.xchat_core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.qualerix.library_utils.log.LogUtil;

/**
 * 位置
 */
public class RxLocationTool {

    public static double a = 6378245.0;

    /**
     * Written only by initCriteriaInfo, and only when a non-null network fix is returned.
     */
    public static double mLatitude;

    public static double mLongitude;

    /**
     * 计算两个经纬度之间的直接距离
     *
     * @param longitude1
     * @param latitude1
     * @param longitude2
     * @param latitude2
     * @return 返回的距离，单位m
     */
    public static double calculateLineDistance(double longitude1, double latitude1,
                                               double longitude2, double latitude2) {

        LogUtil.d("RxLocationTool", "calculateLineDistance startLongitude:" + longitude1 + " startLatitude:"
                + latitude1 + " endLongitude:" + longitude2 + " endLatitude:" + latitude2);

        double R;
        // A diameter is used because the formula below yields half the central angle, and
        // half-angle times diameter equals the arc length.
        R = 12742001.5798544; // 地球直径（米）
        // The factor is π/180, which turns degrees into radians; d1 and d3 are longitudes, d2 and
        // d4 are latitudes.
        double d1 = longitude1 * 0.0174532925199432944444444444444444; //角度1
        double d2 = latitude1 * 0.0174532925199432944444444444444444;//角度2
        double d3 = longitude2 * 0.0174532925199432944444444444444444;//角度3
        double d4 = latitude2 * 0.0174532925199432944444444444444444;//角度4

        double sd1 = Math.sin(d1);
        double sd2 = Math.sin(d2);
        double cd1 = Math.cos(d1);
        double cd2 = Math.cos(d2);

        double sd3 = Math.sin(d3);
        double sd4 = Math.sin(d4);
        double cd3 = Math.cos(d3);
        double cd4 = Math.cos(d4);

        double[] x1 = new double[3];
        double[] x2 = new double[3];

        // Unit vector (cos lat·cos lon, cos lat·sin lon, sin lat) for the first point; x2 is built
        // the same way for the second.
        x1[0] = cd1 * cd2;
        x1[1] = cd2 * sd1;
        x1[2] = sd2;

        x2[0] = cd3 * cd4;
        x2[1] = cd4 * sd3;
        x2[2] = sd4;

        // The chord length between the unit vectors, halved, is the sine of half the central
        // angle. Example: (lon 0, lat 0) to (lon 90, lat 0) gives a chord of √2, asin(0.7071) =
        // π/4, and π/4 × 12742001.58 ≈ 10007543 m.
        double lineDistance = Math.asin(Math.sqrt((x1[0] - x2[0]) * (x1[0] - x2[0]) +
                (x1[1] - x2[1]) * (x1[1] - x2[1]) + (x1[2] - x2[2]) * (x1[2] - x2[2])) / 2) * R;

        LogUtil.d("RxLocationTool", "calculateLineDistance lineDistance:" + lineDistance);

        return lineDistance;
    }


    /**
     * Haversine公式
     * 使用Haversine公式计算两点间 距离（km) 精确，但计算的多sin,cos
     *
     * @param startLatitude
     * @param startLongitude
     * @param endLatitude
     * @param endLongitude
     * @return
     */
    public static double calculateDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        LogUtil.d("RxLocationTool", "calculateLineDistance startLongitude:" + startLongitude + " startLatitude:"
                + startLatitude + " endLongitude:" + endLongitude + " endLatitude:" + endLatitude);

        // Arguments here come latitude first, unlike calculateLineDistance, and the result is in
        // kilometers rather than meters.
        double dLat = Math.toRadians(endLatitude - startLatitude);
        double dLon = Math.toRadians(endLongitude - startLongitude);
        // 将经纬度转换为弧度
        double radLat1 = Math.toRadians(startLatitude);
        double radLat2 = Math.toRadians(endLatitude);

        // This local a shadows the static field a, so the field's value plays no part here.
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(dLon / 2), 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        //构建一个地图，依赖于这个地球半径（6371km），从而才构建测量距离
        double R = 6371;//（平均半径）地球半径
        // Example: (lat 0, lon 0) to (lat 0, lon 90) gives a = sin²(π/4) = 0.5, c =
        // 2·atan2(0.7071, 0.7071) = π/2, and a distance of 6371 × 1.5708 ≈ 10007.5 km.
        double distance = R * c;

        return distance;
    }


    /**
     * 创建LocationManager对象需要用到地理位置Criteria对象，用于设置位置条件
     *
     * @return
     */
    private static Criteria getCriteria() {
        // Asks for fine accuracy at low power, with speed, bearing and altitude all required.
        Criteria criteria = new Criteria();
        //设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        //设置是否要求速度
        criteria.setSpeedRequired(true);
        // 设置是否允许运营商收费
        criteria.setCostAllowed(true);
        //设置是否需要方位信息
        criteria.setBearingRequired(true);
        //设置是否需要海拔信息
        criteria.setAltitudeRequired(true);
        // 设置对电源的需求
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        return criteria;
    }


    /**
     * The lint warning is suppressed because the permission is checked explicitly before
     * getLastKnownLocation is called.
     */
    @SuppressLint("MissingPermission")
    public static void initCriteriaInfo(Context context) {
        LogUtil.d("RxLocationTool", "initCriteriaInfo");
        // Any exception is caught and logged, so callers never see a failure and the stored
        // coordinates stay unchanged.
        try {
            //1.获取位置管理器
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // A disabled location service is only logged; execution continues and still tries the
            // cached fix.
            if(!isLocationEnabled(context)) {
                LogUtil.d("RxLocationTool", "initCriteriaInfo msg:无法定位，请打开定位服务 code:500");
            }

            //判断位置权限
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Only the network provider is read, although isLocationEnabled also accepts GPS.
                // The call returns a cached fix without requesting a new one and may return null.
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                }
            }

            LogUtil.d("RxLocationTool", "initCriteriaInfo mLatitude:" + mLatitude + " mLongitude:" + mLongitude);
        } catch (Exception e) {
            LogUtil.d("RxLocationTool", "getLocation failure: " + e.getMessage());
        }
    }

    /**
     * 判断定位是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        // Returns true when either the network or the GPS provider is enabled.
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


}

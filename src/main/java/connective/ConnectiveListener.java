package connective;

/**
 * Told when the device's connection changes between Wi-Fi, mobile data and none.
 */
public interface ConnectiveListener {
    void wifiChange2MobileData();

    void mobileDataChange2Wifi();

    void change2NoConnection();

    void connectiveWifi();

    void connectiveMobileData();
}

// Stand-in for the ADMobGen ad SDK core: settings of one ad position.
package cn.ixdania.admobgensdk.entity;

public interface IAdvertisingInfo {
    int getReward();
}

/*
 * Plain mutable holder for a device's push registration record: machine id, IMSI, one token string
 * per push channel, package name, user id and a status code. It has getters, setters and a
 * toString that prints every field. Most field names match the JSON keys that
 * HttpPush.sendPushDeviceInfo writes by hand; umeng, vivo, google and userId have no counterpart
 * there.
 */
package cn.belrivel.pushmoudle.network;

public class PushDataBean {
    @Override
    public String toString() {
        // The umeng field is labelled uMeng in the output, and baseStatus is printed inside quotes
        // even though it is an int, so the text does not mirror the field names or types exactly.
        return "PushDataBean{" +
                "imsi='" + imsi + '\'' +
                ", xiaoMi='" + xiaoMi + '\'' +
                ", baiDu='" + baiDu + '\'' +
                ", aLi='" + aLi + '\'' +
                ", geTui='" + geTui + '\'' +
                ", jiGuang='" + jiGuang + '\'' +
                ", meiZu='" + meiZu + '\'' +
                ", uMeng='" + umeng + '\'' +
                ", vivo='" + vivo + '\'' +
                ", google='" + google + '\'' +
                ", huaWei='" + huaWei + '\'' +
                ", tencen='" + tencen + '\'' +
                ", packageName='" + packageName + '\'' +
                ", userId='" + userId + '\'' +
                ", baseStatus='" + baseStatus + '\'' +
                ", machineId='" + machineId + '\'' +
                '}';
    }

    /**
     * Every String field is null until its setter runs, and toString then prints the word null
     * inside the quotes.
     */
    private String machineId;
    private String imsi;
    private String xiaoMi;
    private String baiDu;
    private String aLi;
    private String geTui;
    private String jiGuang;
    private String meiZu;
    private String umeng;
    private String vivo;
    private String google;
    private String huaWei;
    private String tencen;
    private String packageName;
    private String userId;
    /**
     * An int, so an unset status reads as 0; HttpPush sends the same key as the number 10.
     */
    private int baseStatus;


    /**
     * The accessors below are plain reads and writes with no validation, so null or empty values
     * are stored as given.
     */
    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getXiaoMi() {
        return xiaoMi;
    }

    public void setXiaoMi(String xiaoMi) {
        this.xiaoMi = xiaoMi;
    }

    public String getBaiDu() {
        return baiDu;
    }

    public void setBaiDu(String baiDu) {
        this.baiDu = baiDu;
    }

    public String getaLi() {
        return aLi;
    }

    public void setaLi(String aLi) {
        this.aLi = aLi;
    }

    public String getGeTui() {
        return geTui;
    }

    public void setGeTui(String geTui) {
        this.geTui = geTui;
    }

    public String getJiGuang() {
        return jiGuang;
    }

    public void setJiGuang(String jiGuang) {
        this.jiGuang = jiGuang;
    }

    public String getMeiZu() {
        return meiZu;
    }

    public void setMeiZu(String meiZu) {
        this.meiZu = meiZu;
    }

    public String getUmeng() {
        return umeng;
    }

    public void setUmeng(String umeng) {
        this.umeng = umeng;
    }

    public String getVivo() {
        return vivo;
    }

    public void setVivo(String vivo) {
        this.vivo = vivo;
    }

    public String getGoogle() {
        return google;
    }

    public void setGoogle(String google) {
        this.google = google;
    }

    public String getHuaWei() {
        return huaWei;
    }

    public void setHuaWei(String huaWei) {
        this.huaWei = huaWei;
    }

    public String getTencen() {
        return tencen;
    }

    public void setTencen(String tencen) {
        this.tencen = tencen;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBaseStatus() {
        return baseStatus;
    }

    /**
     * Accepts any int; no range is checked.
     */
    public void setBaseStatus(int baseStatus) {
        this.baseStatus = baseStatus;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

}

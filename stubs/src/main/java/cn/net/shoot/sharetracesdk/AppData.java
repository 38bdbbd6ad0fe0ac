// Stand-in for the ShareTrace install-trace SDK: the parameters of the share link an install came from.
package cn.net.shoot.sharetracesdk;

public class AppData {
    public String paramsData;
}

// Stand-in for the ADSuyi ad SDK (internals the SDK fragments in src/main call): no ad or report server here.
package cn.zalretro.adsuyi.stat;

public class ReportEvent {
    public static final String INIT = "init";
    public static final String SIMPLE_EVENT = "simpleEvent";
    public static final String ERROR = "error";
}

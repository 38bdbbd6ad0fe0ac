package cn.brisafen.adadapter_controller.information;

/**
 * Template settings of an information ad that a caller may hand to AdManger.getInformationAd; the
 * strategies keep it with the request.
 */
public class TtTempleteAdConfig {
}

/*
 * Holds optional padding for a feed ad, set through chained calls such as new
 * InformationAdCustomStyle().paddingLeft(8).paddingTop(4). Each side starts at -1, which means
 * unset. Readers pass each getter's value to isConfigValid, so only the sides that were set get
 * applied.
 */
package cn.brisafen.adadapter_controller.information;

public class InformationAdCustomStyle {
    /**
     * -1 is the unset marker tested by isConfigValid; explicitly passing -1 therefore looks the
     * same as never setting the side.
     */
    private int paddingLeft = -1;
    private int paddingRight = -1;
    private int paddingBottom = -1;
    private int paddingTop = -1;

    /**
     * 设置广告内边距 左边
     *
     * @param paddingLeft
     */
    public InformationAdCustomStyle paddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    /**
     * 设置广告内边距 右边
     *
     * @param paddingRight
     */
    public InformationAdCustomStyle paddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    /**
     * 设置广告内边距 顶边
     *
     * @param paddingTop
     */
    public InformationAdCustomStyle paddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    /**
     * 设置广告内边距 底边
     *
     * @param paddingBottom
     */
    public InformationAdCustomStyle paddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        return this;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    /**
     * For example, isConfigValid(0) is true, so 0 counts as a real padding; only -1 returns false.
     */
    public static boolean isConfigValid(int i) {
        return i != -1;
    }
}

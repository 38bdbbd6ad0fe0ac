/*
 * Plain holder of a constellation's name, introduction text and rating, all strings with getters
 * and setters.
 */
package cn.rentafen.database.entity;

/**
 * Today's reading of a constellation; starNum is the rating.
 */
public class ConstellationInfo {

    private String name;
    private String introduce;
    /**
     * The rating is stored as text, so a caller that needs a number has to parse it.
     */
    private String starNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }
}

/*
 * Serializable holder for a nullable Long id, seven string lists and a Long lmLikeTime. It is
 * filled either all at once through the nine-argument constructor or field by field through
 * setters. Nothing is computed or checked. Getters return the stored references, so a list taken
 * from a getter is the same object the instance holds, and changes to it show through the
 * instance.
 */
package com.example.config.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserChatInfo implements Serializable {

    /**
     * Explicit, public serialVersionUID. Changing it makes instances serialized earlier
     * unreadable.
     */
    public final static long serialVersionUID = 8857763589052056067L;

    /**
     * Public as well as having accessors, so code can write it directly without going through
     * setId.
     */
    public Long id;

    private ArrayList<String> fe_data;

    private ArrayList<String> translatedSwitch;

    private ArrayList<String> unlockType3;

    private ArrayList<String> unlockType2;

    private ArrayList<String> le_data;

    private ArrayList<String> like_data;

    private ArrayList<String> video_data;

    private Long lmLikeTime;


    /**
     * The argument order puts unlockType3 before unlockType2. All the lists share one type, so
     * swapped arguments still compile. Each list is stored by reference, not copied.
     */
    public UserChatInfo(Long id, ArrayList<String> fe_data,
            ArrayList<String> translatedSwitch, ArrayList<String> unlockType3,
            ArrayList<String> unlockType2, ArrayList<String> le_data,
            ArrayList<String> like_data, ArrayList<String> video_data,
            Long lmLikeTime) {
        this.id = id;
        this.fe_data = fe_data;
        this.translatedSwitch = translatedSwitch;
        this.unlockType3 = unlockType3;
        this.unlockType2 = unlockType2;
        this.le_data = le_data;
        this.like_data = like_data;
        this.video_data = video_data;
        this.lmLikeTime = lmLikeTime;
    }

    /**
     * Leaves every field null until setters are called.
     */
    public UserChatInfo() {
    }


    public ArrayList<String> getFe_data() {
        return fe_data;
    }

    public Long getId() {
        return id;
    }

    public ArrayList<String> getLe_data() {
        return le_data;
    }

    public ArrayList<String> getLike_data() {
        return like_data;
    }

    public Long getLmLikeTime() {
        return lmLikeTime;
    }

    public ArrayList<String> getTranslatedSwitch() {
        return translatedSwitch;
    }

    public ArrayList<String> getUnlockType2() {
        return unlockType2;
    }

    public ArrayList<String> getUnlockType3() {
        return unlockType3;
    }

    public ArrayList<String> getVideo_data() {
        return video_data;
    }

    public void setFe_data(ArrayList<String> fe_data) {
        this.fe_data = fe_data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLe_data(ArrayList<String> le_data) {
        this.le_data = le_data;
    }

    public void setLike_data(ArrayList<String> like_data) {
        this.like_data = like_data;
    }

    public void setLmLikeTime(Long lmLikeTime) {
        this.lmLikeTime = lmLikeTime;
    }

    public void setTranslatedSwitch(ArrayList<String> translatedSwitch) {
        this.translatedSwitch = translatedSwitch;
    }

    public void setUnlockType2(ArrayList<String> unlockType2) {
        this.unlockType2 = unlockType2;
    }

    public void setUnlockType3(ArrayList<String> unlockType3) {
        this.unlockType3 = unlockType3;
    }

    public void setVideo_data(ArrayList<String> video_data) {
        this.video_data = video_data;
    }

}

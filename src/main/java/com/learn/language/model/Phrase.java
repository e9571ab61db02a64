package com.learn.language.model;

/**
 * An item of the alphabet page: the letter, its reading and the name of its raw sound.
 */
public class Phrase {
    public String korean;
    public String english;
    public String sound;

    public Phrase(String korean, String english, String sound) {
        this.korean = korean;
        this.english = english;
        this.sound = sound;
    }
}

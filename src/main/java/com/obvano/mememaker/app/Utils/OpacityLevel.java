package com.obvano.mememaker.app.Utils;

/**
 * Opacity steps in percent, each with the two hex digits of its alpha byte (for "#AARRGGBB").
 */
public enum OpacityLevel {
    O10("1A"), O15("26"), O20("33"), O25("40"), O30("4D"), O35("59"), O40("66"), O45("73"),
    O50("80"), O55("8C"), O60("99"), O65("A6"), O70("B3"), O75("BF"), O80("CC"), O85("D9"),
    O90("E6"), O95("F2"), O100("FF");

    private final String value;

    OpacityLevel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

package com.pelrivio.util;

/**
 * The three marker bytes that open every frame of the older quote server's socket protocol; the
 * data length (two bytes, high byte first) and the JSON data follow them.
 */
public final class ProtocolConstants {

    private ProtocolConstants() {
    }

    public static final class FirstPart {
        public static final byte VALUE = (byte) 0x55;
    }

    public static final class SecondPart {
        public static final byte VALUE = (byte) 0xAA;
    }

    public static final class ThirdPart {
        public static final byte VALUE = (byte) 0x01;
    }
}

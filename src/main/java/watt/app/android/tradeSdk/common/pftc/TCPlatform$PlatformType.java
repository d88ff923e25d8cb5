package watt.app.android.tradeSdk.common.pftc;

/**
 * The dollar sign is part of the type name. This is a top-level enum, not nested in another type.
 */
public enum TCPlatform$PlatformType { MT4, MT5 }

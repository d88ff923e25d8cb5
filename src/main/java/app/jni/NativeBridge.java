/*
 * Exposes static methods of N as public static methods, each taking the same parameter types and
 * passing them through in the same order, returning N's result unchanged where there is one.
 * NativeBridge adds no checks, conversions, state or exception handling of its own, so argument
 * rules and failures are those of N, and the wrapper names are the only description the bridge
 * gives of each call.
 */
package app.jni;

import internal.J.N;

/**
 * 原生方法桥接工具。
 * 对 internal.J.N 中 Native 方法的静态代理访问。
 */
public class NativeBridge {
    /**
     * The class has no fields, so calls share no Java-side state; whatever links one call to
     * another is not kept here.
     */
    public static long readLongAt(Object first, long second) {
        return N.MwX2YEhL(first, second);
    }

    public static boolean casObject(long first, Object second, Object third) {
        return N.MvHusd1J(first, second, third);
    }

    /**
     * The result is not cached, so each call reaches N again.
     */
    public static boolean isSupported() {
        return N.MnfJQqTB();
    }

    /**
     * Forwards seventeen positional arguments. Several neighbouring parameters share a type (runs
     * of booleans, ints and Objects), so swapping two of them still compiles; callers must match
     * N's order exactly.
     */
    public static long invokeWideBatch(Object first, long second, Object third, int fourth, boolean fifth,
            boolean sixth, boolean seventh, int eighth, boolean ninth, int tenth, int eleventh, Object twelfth,
            Object thirteenth, int fourteenth, int fifteenth, Object sixteenth, long seventeenth) {
        return N
                .MuOIsMvf(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh,
                        twelfth, thirteenth, fourteenth, fifteenth, sixteenth, seventeenth);
    }

    public static void freeMemory(long handle) {
        N.MERCiIV8(handle);
    }

    public static void setFlag(long first, boolean second) {
        N.M4znfYdB(first, second);
    }

    public static long allocate(int first, int second) {
        return N.M5_IQXaH(first, second);
    }

    public static void releaseAddress(long handle) {
        N.Mhp54Oqs(handle);
    }

    public static void copyMemory(long first, long second, int third) {
        N.MGnQU$47(first, second, third);
    }

    public static void putObject(long first, Object second) {
        N.MgIIMpT9(first, second);
    }

    public static Object wrapReference(Object object) {
        return N.MpCt7siL(object);
    }

    public static boolean tryLockRegion(long first, Object second, int third, int fourth) {
        return N.MfCxA8r3(first, second, third, fourth);
    }

    public static void putIndexedObject(long first, int second, Object third) {
        N.M0s8NeYn(first, second, third);
    }

    public static boolean checkRef(long first, Object second) {
        return N.M51RPBJe(first, second);
    }

    public static boolean equalsRef(Object first, Object second) {
        return N.MorcXgQd(first, second);
    }

    public static void pinAddress(long handle) {
        N.MabZ5m6r(handle);
    }

    public static void unpinAddress(long handle) {
        N.MSZPA7qE(handle);
    }

    public static void setInt(long first, int second) {
        N.Mg0W7eRL(first, second);
    }

    public static void setByte(long first, int second) {
        N.MCEqyWQ0(first, second);
    }

    public static void putLong(long first, int second, long third) {
        N.MbPIImnU(first, second, third);
    }

    public static void copyWords(long first, long second, int third) {
        N.MBT1i5cd(first, second, third);
    }

    public static void linkNodes(long first, long second) {
        N.MDpuHJTB(first, second);
    }

    public static void unlinkNodes(long first, long second) {
        N.MiJIMrTb(first, second);
    }

    public static void putRef(long first, Object second) {
        N.MpF$179U(first, second);
    }

    public static void clearAddress(long handle) {
        N.MCIk73GZ(handle);
    }

    public static void storeSlots(long first, Object second, int third, Object fourth, Object fifth) {
        N.MyoFZt$2(first, second, third, fourth, fifth);
    }

    public static void initNative() {
        N.MJdorYDE();
    }

    public static void shutdownNative() {
        N.M6C2IQIc();
    }

    /**
     * Eight arguments that mix booleans and ints; a misordered boolean or int pair would compile,
     * so the order must follow N's signature.
     */
    public static long hashRange(Object first, long second, boolean third, boolean fourth, int fifth,
            boolean sixth, int seventh, long eighth) {
        return N.MqTDYvZd(first, second, third, fourth, fifth, sixth, seventh, eighth);
    }

    public static void setBoolean(long first, boolean second) {
        N.MS2l1kNx(first, second);
    }

    public static boolean tryRegion(long first, Object second, int third, int fourth) {
        return N.Md_rPmgC(first, second, third, fourth);
    }

    public static void touchAddress(long handle) {
        N.MGLIR7Sc(handle);
    }

    public static int compareInts(long first, Object second, int third, Object fourth, Object fifth, boolean sixth) {
        return N.McDUim_I(first, second, third, fourth, fifth, sixth);
    }

    public static boolean matchRefs(long first, Object second, Object third, Object fourth, boolean fifth) {
        return N.MwJCBTMQ(first, second, third, fourth, fifth);
    }

    /**
     * The first thirteen parameters are all Object, so the compiler cannot catch a misordered
     * call; order has to be kept by hand.
     */
    public static void bulkStore(Object first, Object second, Object third, Object fourth, Object fifth,
            Object sixth, Object seventh, Object eighth, Object ninth, Object tenth, Object eleventh,
            Object twelfth, Object thirteenth, int fourteenth, boolean fifteenth, Object sixteenth) {
        N
                .MYc8mtnY(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh,
                        twelfth, thirteenth, fourteenth, fifteenth, sixteenth);
    }

    public static void setThreadPriority(int value) {
        N.MROCxiBo(value);
    }

    /**
     * The first eight parameters are Objects, with the same ordering rule as the other wide calls.
     */
    public static void bulkCopyObjects(Object first, Object second, Object third, Object fourth, Object fifth,
            Object sixth, Object seventh, Object eighth, boolean ninth, int tenth) {
        N.MOh5qbSu(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth);
    }

    public static Object newPlaceholder() {
        return N.M6xubM8G();
    }

    public static void bindObjects(Object first, Object second) {
        N.MUoYiNbY(first, second);
    }

    /**
     * The N method called here has a _ForTesting suffix in its name, as do several others below;
     * the bridge forwards to them like any other call and makes them public.
     */
    public static int nativeVersion() {
        return N.MNL5_Cay_ForTesting();
    }

    public static Object wrapValue(Object object) {
        return N.MZJ2lrZY(object);
    }

    public static void setDebugMode(boolean enabled) {
        N.MAuYp$hS(enabled);
    }

    public static boolean isNullRef(Object object) {
        return N.MsCvypjU(object);
    }

    public static void setMode(int value) {
        N.Mrxu2pQS(value);
    }

    public static void releaseObject(Object object) {
        N.MDkrKi31(object);
    }

    public static long measureRange(Object first, long second, long third) {
        return N.MA4X1aZa(first, second, third);
    }

    public static void configure(Object first, boolean second, boolean third, boolean fourth, boolean fifth,
            int sixth) {
        N.MFWeJGQZ(first, second, third, fourth, fifth, sixth);
    }

    public static long lookupSize(Object object) {
        return N.MnDEFloP_ForTesting(object);
    }

    public static void copyRef(Object first, long second, long third) {
        N.M_Gv8TwM(first, second, third);
    }

    public static long sizeOfRange(Object first, long second, long third) {
        return N.MymnNC4__ForTesting(first, second, third);
    }

    public static void linkAddresses(long first, long second) {
        N.MrKsqeCD(first, second);
    }

    public static void clearFlags(long handle) {
        N.MMW1G0N1(handle);
    }

    public static void writeMeta(Object first, long second, int third, long fourth) {
        N.MrWG2uUW(first, second, third, fourth);
    }

    public static void setHeapMode(long first, int second, boolean third) {
        N.MpWH3VIr(first, second, third);
    }

    public static void writeCounts(Object first, long second, int third, long fourth) {
        N.MmyrhqXB(first, second, third, fourth);
    }

    public static void flushAddress(long handle) {
        N.MFpRjSMv(handle);
    }

    public static void writeIndex(Object first, long second, int third, long fourth) {
        N.M7UXCmoq(first, second, third, fourth);
    }

    public static void setPointer(long first, Object second, Object third, boolean fourth, long fifth) {
        N.Muq3ic6p(first, second, third, fourth, fifth);
    }

    public static void writeSlot(Object first, long second, int third, long fourth) {
        N.MRlw2LEn(first, second, third, fourth);
    }

    public static void setSlot(long first, Object second, int third, int fourth) {
        N.MyRIv1Ij(first, second, third, fourth);
    }

    public static void setFlagObject(boolean first, Object second) {
        N.MLlibBXh(first, second);
    }

    public static void setLocked(long first, boolean second, boolean third, boolean fourth) {
        N.M6sIJDgy_ForTesting(first, second, third, fourth);
    }

    public static void setRange(long first, long second) {
        N.MJcct7gJ(first, second);
    }

    public static long readRange(long handle) {
        return N.M135Cu0D(handle);
    }

    public static void releaseRef(long handle) {
        N.MYwg$x8E(handle);
    }

    public static long getRefSize(Object object) {
        return N.MB3ntV7V(object);
    }

    public static void setPair(boolean first, long second, Object third) {
        N.Mv1m4r87(first, second, third);
    }

    public static void clearRange(long handle) {
        N.MeBvNXm5(handle);
    }

    public static void writeBlock(int first, int second, boolean third, boolean fourth, Object fifth, Object sixth,
            long seventh) {
        N.MmnP6i1r(first, second, third, fourth, fifth, sixth, seventh);
    }

    public static void resetNative(long handle) {
        N.MMxc_BIz_ForTesting(handle);
    }

    public static void copyRefs(Object first, Object second) {
        N.M9XfPu17(first, second);
    }

    public static void storeRef(long first, Object second) {
        N.M6Dz0nZ5(first, second);
    }

    public static void releaseObjectRef(Object object) {
        N.M_y76mct(object);
    }

    public static boolean isReleased(Object object) {
        return N.MwaXYQQA(object);
    }

    public static void setRefOffset(Object first, long second) {
        N.Mw73xTww(first, second);
    }

    public static boolean isReady(Object object) {
        return N.MYsbhTIY(object);
    }

    public static void runNative() {
        N.MLJecZJ9();
    }

    public static void setVisible(long first, boolean second) {
        N.MpnFLFF2(first, second);
    }

    public static void freeAddress(long handle) {
        N.MffNhCLU(handle);
    }

    public static void setEnabled(long first, boolean second) {
        N.MnPUhNKP(first, second);
    }

    public static void storeRefLong(long first, Object second) {
        N.Ml5G_GLY(first, second);
    }

    public static void writeGuard(long first, Object second, boolean third, int fourth) {
        N.MTULt02u(first, second, third, fourth);
    }

    public static void linkRefs(Object first, Object second) {
        N.ML40H8ed(first, second);
    }

    public static boolean checkGuard(long first, Object second, boolean third) {
        return N.MgwJQAH1(first, second, third);
    }

    public static void initRun() {
        N.MFFzPOVw();
    }

    public static void releaseLock(long handle) {
        N.MKFm_qQ7(handle);
    }
}

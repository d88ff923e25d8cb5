/*
 * Client side of a Binder interface. Its Proxy sends a queryOpenId call carrying three strings to
 * a remote object and returns the string reply. asInterface turns an IBinder into an IOpenId: it
 * returns the local object when the binder lives in this process and wraps it in a Proxy
 * otherwise.
 */
package app.openid;

public interface IOpenId extends android.os.IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IOpenId {
        public static class Proxy implements IOpenId {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Writes the interface token and then idType, appId and tokenSessionId in that order,
             * which the remote side must read back in the same order. Flag 0 makes transact wait
             * for the reply, readException rethrows a remote failure, and finally recycles both
             * parcels even if the call throws.
             */
            public java.lang.String queryOpenId(final java.lang.String idType, final java.lang.String appId, final java.lang.String tokenSessionId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(idType);
                    _data.writeString(appId);
                    _data.writeString(tokenSessionId);
                    mRemote.transact(Stub.TRANSACTION_queryOpenId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        private static final java.lang.String DESCRIPTOR = "com.heytap.openid.IOpenID";

        /**
         * Cast an IBinder object into an com.heytap.openid.IOpenID interface,
         * generating a proxy if needed.
         */
        public static IOpenId asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A same-process binder implementing the interface is returned directly, with no
            // parcel marshalling.
            if (((iin != null) && (iin instanceof IOpenId))) {
                return ((IOpenId) iin);
            }
            return new Proxy(obj);
        }

        /**
         * The only transaction code here, the first code available for user calls.
         */
        static final int TRANSACTION_queryOpenId = (android.os.IBinder.FIRST_CALL_TRANSACTION);

    }
}

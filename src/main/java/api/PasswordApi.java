package api;

import io.reactivex.Observer;

import app.api.account.AccountApi;

/**
 * The account calls under the names the Me screens use; each is the AccountApi call of the same
 * request.
 */
public class PasswordApi extends AccountApi {
    public static void getUserInfo(String userKey, String userSecret, Observer observer) {
        fetchUserInfo(userKey, userSecret, observer);
    }

    public static void logout(String userKey, String userSecret, Observer observer) {
        logout2(userKey, userSecret, observer);
    }

    public static void deleteAccount(String userKey, String userSecret, Observer observer) {
        deletePocketAccount2(userKey, userSecret, observer);
    }

    public static void modifyPassword(String oldPassword, String newPassword, String userKey, String userSecret, Observer observer) {
        modifyLoginPassword2(oldPassword, newPassword, userKey, userSecret, observer);
    }

    public static void updateAvatar(String url, String userKey, String userSecret, Observer observer) {
        modifyIconUrl2(url, userKey, userSecret, observer);
    }

    public static void updateNickName(String nickName, String userKey, String userSecret, Observer observer) {
        modifyNickName2(nickName, userKey, userSecret, observer);
    }

    /**
     * Asks whether this MT account may be linked to the user (false or a refusal when another
     * user has it).
     */
    public static void requestLogin(int mtType, String serverName, long mt4Id, String userKey, String userSecret, Observer observer) {
        checkSyncMt4User(mtType, serverName, mt4Id, userKey, userSecret, observer);
    }

    /**
     * Unlinks an MT account.
     */
    public static void unlinkMtAccount(long mt4Id, String brokerCode, String serverName, String userKey, String userSecret, int mtType, Observer observer) {
        deleteMt4User2(mt4Id, brokerCode, serverName, userKey, userSecret, mtType, observer);
    }

    /**
     * Links (or re-syncs) an MT account; data is the encrypted MT password.
     */
    public static void requestRemoteData(boolean isSync, String data, long mt4Id, String brokerCode, String serverName,
                                         String userKey, String userSecret, int mtType, String groupName, String currency, Observer observer) {
        syncMt4User(isSync, data, mt4Id, brokerCode, serverName, userKey, userSecret, mtType, groupName, currency, observer);
    }
}

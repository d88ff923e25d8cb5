package uploadapi;

import io.reactivex.Observer;

import java.io.File;

import app.api.user.UserIconApi;

/**
 * Uploads the avatar image: the UserIconApi call.
 */
public class AvatarApi extends UserIconApi {
    public static void uploadFile(File file, Observer observer) {
        uploadUserIcon(file, observer);
    }
}

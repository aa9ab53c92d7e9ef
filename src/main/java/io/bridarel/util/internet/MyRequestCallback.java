package io.bridarel.util.internet;

import java.io.IOException;

/**
 * Called on the main thread.
 */
public interface MyRequestCallback {
    void onFailure(MyResponse myResponse, IOException e);

    void onSuccess(MyResponse myResponse, String responseString);
}

package app.utils;

import app.util2.DelayedSuccessListener;

/**
 * AccountApi's name for DelayedSuccessListener, which sends the push token.
 */
public class PushTokenListener extends DelayedSuccessListener {
}
